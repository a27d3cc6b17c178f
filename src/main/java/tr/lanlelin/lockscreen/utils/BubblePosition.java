/*
 * Immutable float x/y pair for a bubble position, defaulting to 0,0. getXint and getYint round to
 * the nearest int (2.5 gives 3), and toString gives "x:y".
 */
package tr.lanlelin.lockscreen.utils;

public class BubblePosition {
    private float x,y;

    public BubblePosition(){
        x = 0f;
        y = 0f;
    }

    public BubblePosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getXint() {
        return Math.round(x);
    }

    public int getYint() {
        return Math.round(y);
    }

    @Override
    public String toString() {
        return x+":"+y;
    }
}
