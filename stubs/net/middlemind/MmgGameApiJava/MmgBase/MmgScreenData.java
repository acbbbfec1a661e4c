// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** Global screen size, game-area size and offset, and scale. */
public class MmgScreenData {
    private static int screenWidth = 800;
    private static int screenHeight = 600;
    private static int gameWidth = 800;
    private static int gameHeight = 600;
    private static int gameLeft = 0;
    private static int gameTop = 0;
    private static double scaleX = 1.0;

    /** Sets the global sizes; the game area is centred in the screen, at scale 1. */
    public MmgScreenData(int screenWidth, int screenHeight, int gameWidth, int gameHeight) {
        MmgScreenData.screenWidth = screenWidth;
        MmgScreenData.screenHeight = screenHeight;
        MmgScreenData.gameWidth = gameWidth;
        MmgScreenData.gameHeight = gameHeight;
        MmgScreenData.gameLeft = (screenWidth - gameWidth) / 2;
        MmgScreenData.gameTop = (screenHeight - gameHeight) / 2;
        MmgScreenData.scaleX = 1.0;
    }

    public static int GetScreenWidth() {
        return screenWidth;
    }

    public static int GetScreenHeight() {
        return screenHeight;
    }

    public static int GetGameWidth() {
        return gameWidth;
    }

    public static int GetGameHeight() {
        return gameHeight;
    }

    public static int GetGameLeft() {
        return gameLeft;
    }

    public static int GetGameTop() {
        return gameTop;
    }

    public static double GetScaleX() {
        return scaleX;
    }

    /** @return a new vector holding the game area's top-left corner. */
    public static MmgVector2 GetPosition() {
        return new MmgVector2(gameLeft, gameTop);
    }
}
