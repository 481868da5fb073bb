package solletor.io;

import solletor.graph.InverseArrayTour;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Tour reader class. Reads a tour from a file. A file format of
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
 * is assumed.
 */
public class TourReader {

    /**
     * Constructor for reader. Reads the tour from the given file. A
     * corresponding graph is needed to define the number and type of nodes
     * used.
     * 
     * @param tsp
     *            the graph the tour belongs to.
     * @param f
     *            the file to open.
     */
    public TourReader(TSPInstance tsp, File f) throws FileNotFoundException,
            IOException, IncorrectFileTypeException {
        FileReader fr = new FileReader(f);
        BufferedReader br = new BufferedReader(fr);
        try {
            String line = br.readLine();

            String[] dim;
            int size = 0;

            // Read the header. A file that ends before the TOUR_SECTION line is of another type.
            while (line == null || !(line.trim().equals("TOUR_SECTION"))) {
                if (line == null) {
                    throw new IncorrectFileTypeException();
                }
                if (line.matches("TYPE.*")) {
                    if (!line.matches(".*TOUR.*")) {
                        throw new IncorrectFileTypeException();
                    }
                } else if (line.matches("DIMENSION.*")) {
                    try {
                        dim = line.split("\\s*:\\s*");
                        size = Integer.parseInt(dim[1]);
                    } catch (Exception e) {
                        throw new IncorrectFileTypeException();
                    }
                }
                line = br.readLine();
            }

            // If we got here then we're reading the tour.
            graph = tsp;
            tour = new InverseArrayTour(graph);
            // Reads one 1-based city number per line and appends that city in file order; line "3"
            // adds tsp.get(2).
            for (int i = 0; i < size; i++) {
                line = br.readLine();
                line = line.trim();
                tour.addToEnd(graph.get(Integer.parseInt(line) - 1));
            }
        } finally {
            fr.close();
        }
    }

    /**
     * Gets the tour instance that we read in.
     * 
     * @return the tour
     */
    public Tour getTour() {
        return tour;
    }

    /** The instance that is being represented here. */
    private Tour tour = null;
    /** The graph. */
    private TSPInstance graph = null;
}
