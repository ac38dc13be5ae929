/*
 * Mutable pair of integer width and height with value equality, so instances with equal sides
 * compare equal and hash alike.
 */
package app.picture;

public class IntSize implements Cloneable {

    protected int width;
    protected int height;


    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getMinSide() {
        // When the sides are equal it returns height, which is the same value.
        return width > height ? height : width;
    }

    public int getWidth() {
        return width;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy of both ints. The class is Cloneable, so super.clone does not throw here.
        return super.clone();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntSize)) {
            return false;
        }
        IntSize dimension = (IntSize) obj;
        if (height != dimension.height) {
            return false;
        }
        if (width != dimension.width) {
            return false;
        }
        return true;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int hashCode() {
        // 31*width + height. For example, 4x3 gives 127. Changing a size while it sits in a hash
        // set changes its hash.
        int i = width;
        return i * 31 + height;
    }

    @Override
    public String toString() {
        // For example, 1920x1080.
        return width + "x" + height;
    }

}
