package solletor.graph;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Random;

/**
 * Class to represent a travelling salesman problem instance. Floating-point
 * cities are stored along with a square matrix of Euclidean distances.
 *
 * @see City
 * @see Tour
 */
public class TSPInstance implements Iterable<City> {
    /**
     * Walks the cities in index order. Each call to iterator() makes a new one, so separate loops
     * over the same instance do not share a position.
     */
    private class GraphIterator implements Iterator<City> {
        private int counter = 0;

        public boolean hasNext() {
            if (counter < cities.length) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Once every city has been returned this throws NoSuchElementException, as the Iterator
         * contract requires.
         */
        public City next() {
            if (this.hasNext()) {
                return cities[counter++];
            } else {
                throw new NoSuchElementException();
            }
        }

        /**
         * Removal is not supported; the city array and the distance matrix keep the size they were
         * built with.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /** The cities coordinate-wise. */
    private City[] cities = null;
    /** The node distance matrix. */
    private double[][] distMatrix = null;
    /** Maximum x-coordinate. */
    private double maxX = -Double.MAX_VALUE;
    /** Minimum x-coordinate. */
    private double minX = Double.MAX_VALUE;
    /** Maximum y-coordinate. */
    private double maxY = -Double.MAX_VALUE;
    /** Minimum y-coordinate. */
    private double minY = Double.MAX_VALUE;

    /** Maximum upper x value. Allows easier random generation. */
    public static final double X_UPPER = 1000.0;
    /** Maximum upper y value. Allows easier random generation. */
    public static final double Y_UPPER = 1000.0;

    /**
     * Creates a new graph from a set of number of euclidean vertices.
     * @param points the 2d vertices.
     */
    public TSPInstance(Point2D.Double[] points) {
        // City i is given index i, so a city's index is also its row and column in distMatrix.
        // Every ordered pair is computed, so the matrix is symmetric with a zero diagonal. For
        // example, points (0,0) and (3,4) give distMatrix[0][1] = distMatrix[1][0] = 5.0.
        cities = new City[points.length];
        distMatrix = new double[points.length][points.length];
        for (int i = 0; i < points.length; i++) {
            double x = points[i].getX();
            double y = points[i].getY();
            City c = new City(x, y, i);
            cities[i] = c;
            for (int j = 0; j < points.length; j++) {
                distMatrix[i][j] = points[i].distance(points[j]);
            }
            // The bounds start at the opposite extremes, so the first city sets both min and max.
            // With no points they stay at -MAX_VALUE and MAX_VALUE.
            this.updateLimits(x, y);
        }
    }

    /**
     * Given an x coordiante, update the current minimum and maximum x values.
     * @param x the coordinate to consider.
     */
    private void updateXLimits(double x) {
        if (x > maxX) maxX = x;
        if (x < minX) minX = x;
    }

    /**
     * Given an y coordiante, update the current minimum and maximum y values.
     * @param y the coordinate to consider.
     */
    private void updateYLimits(double y) {
        if (y > maxY) maxY = y;
        if (y < minY) minY = y;
    }

    /**
     * Updates both the x and y limits.
     * @param x the x coordinate.
     * @param y the y coordinate.
     */
    private void updateLimits(double x, double y) {
        updateXLimits(x);
        updateYLimits(y);
    }

    /**
     * Gets the maximum x coordinate.
     * @return the max x coord.
     */
    public double getMaxX() {
        return maxX;
    }

    /**
     * Gets the min x coordinate.
     * @return the min x coord.
     */
    public double getMinX() {
        return minX;
    }

    /**
     * Gets the max y coordinate.
     * @return the max y coord.
     */
    public double getMaxY() {
        return maxY;
    }

    /**
     * Gets the min y coordinate.
     * @return the min y coord.
     */
    public double getMinY() {
        return minY;
    }

    /**
     * Gets a copy of the distance matrix.
     * @return a copy of the distance matrix.
     */
    public double[][] getDistanceMatrix() {
        // Returns a new array, so writes by callers do not reach the stored distances.
        double[][] dist = new double[distMatrix.length][distMatrix.length];
        for (int i = 0; i < distMatrix.length; i++) {
            for (int j = 0; j < distMatrix.length; j++) {
                dist[i][j] = distMatrix[i][j];
            }
        }
        return dist;
    }

    /**
     * Gets a city given an index into the instance.
     * @param i the index to use.
     * @return the city at index i.
     */
    public City get(int i) {
        return cities[i];
    }

    /**
     * Get the distance between node i and j given their indexes.
     * @param i the index of node i
     * @param j the index of node j
     * @return the distance between them.
     */
    public double distance(int i, int j) {
        return distMatrix[i][j];
    }

    /**
     * Get the distance between node i and j.
     * @param i node i
     * @param j node j
     * @return the distance between them.
     */
    public double distance(City i, City j) {
        // Looks up by the cities' own indexes, so a city with an index of size() or more throws
        // ArrayIndexOutOfBoundsException.
        return distMatrix[i.getIndex()][j.getIndex()];
    }

    /**
     * Cities must be equal in the same order. Distances and bounds are compared exactly with !=.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this.getClass() != obj.getClass()) return false;

        TSPInstance tsp = (TSPInstance) obj;
        if (cities.length != tsp.cities.length) return false;
        for (int i = 0; i < cities.length; i++) {
            if (!cities[i].equals(tsp.cities[i])) {
                return false;
            }
        }
        for (int i = 0; i < distMatrix.length; i++) {
            for (int j = 0; j < distMatrix[i].length; j++) {
                if (distMatrix[i][j] != tsp.distMatrix[i][j]) {
                    return false;
                }
            }
        }
        if (maxX != tsp.maxX) return false;
        if (minX != tsp.minX) return false;
        if (maxY != tsp.maxY) return false;
        if (minY != tsp.minY) return false;

        return true;
    }

    /**
     * Gets the size of the instance.
     * @return the size of the instance.
     */
    public int size() {
        // The matrix is n by n, so this is also the number of cities.
        return distMatrix.length;
    }

    /**
     * One city per line, each followed by a newline; zero cities give an empty string.
     */
    public String toString() {
        String s = "";
        for (City c : cities) {
            s += c + "\n";
        }
        return s;
    }

	@Override
	public Iterator<City> iterator() {
		return new GraphIterator();
	}

    /**
     * Generates an instance of size n with cities placed randomly within the
     * boundaries.
     * @param n the size of the problem to generate.
     * @return the generated instance.
     */
    public static TSPInstance generateInstance(int n) {
        // A negative n throws NegativeArraySizeException; zero gives an empty instance.
        Point2D.Double[] points = new Point2D.Double[n];
        // The Random is unseeded, so each call gives a different layout.
        Random rand = new Random();
        for (int i = 0; i < points.length; i++) {
            // nextDouble is in [0, 1), so x lies in [0, X_UPPER) and y in [0, Y_UPPER).
            double x = rand.nextDouble() * X_UPPER;
            double y = rand.nextDouble() * Y_UPPER;
            points[i] = new Point2D.Double(x, y);
        }
        return new TSPInstance(points);
    }


}
