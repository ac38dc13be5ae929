/*
 * Abstraction for anything that supplies a single int on request.
 */
package app.number;

public interface NumberSource {
    int getNumber();
}
