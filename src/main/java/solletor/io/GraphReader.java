package solletor.io;

import solletor.graph.TSPInstance;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Graph reader class. Reads a file into a graph. A file format of
 * 
 * <pre>
 * TYPE: &lt;type of file&gt;
 * DIMENSION: &lt;number of cities&gt;
 * EDGE_WEIGHT_TYPE: &lt;type of weight&gt;
 * NODE_COORD_SECTION
 * 1 &lt;x&gt; &lt;y&gt;
 * 2 &lt;x&gt; &lt;y&gt;
 * 3 &lt;x&gt; &lt;y&gt;
 * ...
 * EOF
 * </pre>
 * 
 * is assumed.
 */
public class GraphReader {

    /**
     * Constructor for reader. Reads the graph from the given file.
     * 
     * @param f
     *            the file to open.
     */
    public GraphReader(File f) throws FileNotFoundException, IOException,
            IncorrectFileTypeException {
        FileReader fr = new FileReader(f);
        BufferedReader br = new BufferedReader(fr);
        try {
            String line = br.readLine();

            String[] dim;
            int size = 0;
        
            // Read the header. A file that ends before the NODE_COORD_SECTION line is of another
            // type.
            while (line == null || !(line.trim().equals("NODE_COORD_SECTION"))) {
                if (line == null) {
                    throw new IncorrectFileTypeException();
                }
                // The TYPE line only has to contain TSP somewhere, as in "TYPE: TSP".
                if (line.matches("TYPE.*")) {
                    if (!line.matches(".*TSP.*")) {
                        throw new IncorrectFileTypeException();
                    }
                } else if (line.matches("DIMENSION.*")) {
                    try {
                        // Splits on the colon and any spaces around it, so "DIMENSION : 52" gives
                        // 52. A missing or non-numeric value becomes IncorrectFileTypeException.
                        dim = line.split("\\s*:\\s*");
                        size = Integer.parseInt(dim[1]);
                    } catch (Exception e) {
                        throw new IncorrectFileTypeException();
                    }
                } else if (line.matches("EDGE_WEIGHT_TYPE.*")) {
                    // Only EUC_2D and ATT are accepted; both are read as plain coordinates with
                    // Euclidean distances.
                    if (!(line.matches(".*EUC_2D.*") || line.matches(".*ATT.*"))) 
                    {
                        throw new IncorrectFileTypeException();
                    }
                }
                line = br.readLine();
            }

            // If we got here then we're reading the graph co-ordinates map.
            Point2D.Double[] points = new Point2D.Double[size];
            // Exactly size lines are read, each as "<id> <x> <y>". The id is ignored and points
            // keep file order; the EOF line is not read.
            for (int i = 0; i < points.length; i++) {
                line = br.readLine();
                line = line.trim();
                String[] coords = line.split("\\s+");
                double x = Double.parseDouble(coords[1]);
                double y = Double.parseDouble(coords[2]);
                points[i] = new Point2D.Double(x, y);
            }
            graph = new TSPInstance(points);
        } finally {
            fr.close();
        }
    }

    /**
     * Gets the tour instance that we read in.
     * 
     * @return the tsp
     */
    public TSPInstance getGraph() {
        return graph;
    }

    /** The instance that is being represented here. */
    private TSPInstance graph = null;

}
