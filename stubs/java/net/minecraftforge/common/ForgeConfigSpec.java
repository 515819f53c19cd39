package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the loader's config spec: values with defaults, comments and rules, loaded from a TOML file. */
public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values = new ArrayList<>();
    private volatile CommentedFileConfig config;

    public boolean isLoaded() {
        return config != null;
    }

    /** Writes the loaded values to the file, comments kept. */
    public void save() {
        config.save();
    }

    /** The loader's part: reads the file, puts back the default of each missing or invalid value and then saves. */
    public void load(Path file) {
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            loaded.setComment(value.path, value.comment);
            if (!value.rule.test(loaded.get(value.path))) {
                loaded.set(value.path, value.defaultValue);
                corrected = true;
            }
        }
        config = loaded;
        if (corrected) {
            save();
        }
    }

    /** Defines the values in order, each after its comment. */
    public static class Builder {

        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, Boolean.class::isInstance);
        }

        /** A number within inclusive bounds; a whole number in the file counts too. */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Predicate<Object> rule) {
            value.spec = spec;
            value.path = path;
            value.defaultValue = defaultValue;
            value.comment = comment;
            value.rule = rule;
            spec.values.add(value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    /** One value, read from and written to the loaded file. */
    public static class ConfigValue<T> {

        ForgeConfigSpec spec;
        String path;
        T defaultValue;
        String comment;
        Predicate<Object> rule;

        public T get() {
            return spec.config.get(path);
        }

        /** Changes the loaded value; {@link ForgeConfigSpec#save()} writes it. */
        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class DoubleValue extends ConfigValue<Double> {

        @Override
        public Double get() {
            return ((Number) spec.config.get(path)).doubleValue();
        }
    }
}
