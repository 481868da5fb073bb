package solletor.io;

import solletor.graph.City;
import solletor.graph.Tour;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Tour writer class. Writes out a tour to disk. A file format of
 * 
 * <pre>
 * TYPE: TOUR
 * DIMENSION: &lt;number of cities&gt;
 * TOUR_SECTION
 * 1
 * 2
 * 3
 * ...
 * EOF
 * </pre>
 * 
 * is used.
 */
public class TourWriter {

    /**
     * Constructor for writer. Assume that the writer provided gives an open
     * file. Also assume that a tour has already been created to write to disk.
     * 
     * @param t
     *            the tour to write.
     * @param f
     *            the file to open.
     */
    public TourWriter(Tour t, FileWriter f) {
        // Call close() after write() so the buffered output is flushed to the file.
        pw = new PrintWriter(f);
        tour = t;
    }

    /**
     * Writes a tour to a file.
     */
    public void write() {
        pw.println("TYPE: TOUR");
        pw.println("DIMENSION: " + tour.size());
        pw.println("TOUR_SECTION");

        // Cities are written in the tour's iteration order, as 1-based numbers that TourReader
        // turns back into indexes by subtracting one.
        for (City c : tour) {
            pw.println(c.getIndex() + 1);
        }

        pw.println("EOF");
    }

    /**
     * Closes the writer.
     */
    public void close() {
        pw.close();
    }

    /** The solution to write. */
    Tour tour = null;
    /** The writer used to write the file. */
    PrintWriter pw = null;

}
