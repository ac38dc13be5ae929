/*
 * Wraps one Boolean named scalar, fixed at construction and possibly null; toString prints it
 * under the label OderUpdate, not scalar.
 */
package us.renbenix.following_shot.bean;

public class OderUpdate {

    private final Boolean scalar;

    public OderUpdate(final Boolean scalar) {
        this.scalar = scalar;
    }

    public Boolean getScalar() {
        return scalar;
    }

    @Override
    public String toString() {
        return "OderUpdate{" +
                "OderUpdate='" + scalar + '\'' +
                '}';
    }
}
