/*
 * Mutable pair of doubles, first and second, with no checks on either value.
 */
package app.model;

public class Coordinate {
    public double first, second;

    public Coordinate(double first, double second) {
        this.first = first;
        this.second = second;
    }
}
