package net.minecraft;

/** Stand-in for the game's chat colours: only the ones the mod uses. */
public enum ChatFormatting {
    AQUA, GRAY, GREEN, RED, WHITE
}
