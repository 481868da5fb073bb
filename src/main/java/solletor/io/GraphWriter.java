package solletor.io;

import solletor.graph.TSPInstance;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Graph writer class. Writes out a graph instance to a file. A file format of
 * 
 * <pre>
 * TYPE: TSP
 * DIMENSION: &lt;number of cities&gt;
 * EDGE_WEIGHT_TYPE: EUC_2D
 * NODE_COORD_SECTION
 * 1 &lt;x&gt; &lt;y&gt;
 * 2 &lt;x&gt; &lt;y&gt;
 * 3 &lt;x&gt; &lt;y&gt;
 * ...
 * EOF
 * </pre>
 * 
 * is used.
 */
public class GraphWriter {

    /**
     * Constructor for writer. Assume that the writer provided gives an open
     * file. Also assume that a graph has already been created to write to disk.
     * 
     * @param tsp
     *            the graph to write.
     * @param fw
     *            the file to open.
     */
    public GraphWriter(TSPInstance tsp, FileWriter fw) {
        // close() closes this PrintWriter and, with it, the given FileWriter.
        pw = new PrintWriter(fw);
        graph = tsp;
    }

    /**
     * Writes a graph to a file.
     */
    public void write() {
        pw.println("TYPE: TSP");
        // write() neither flushes nor closes, so call close() afterwards or buffered lines may
        // never reach the file.
        pw.println("DIMENSION: " + graph.size());
        pw.println("EDGE_WEIGHT_TYPE: EUC_2D");
        pw.println("NODE_COORD_SECTION");

        for (int i = 0; i < graph.size(); i++) {
            double x = graph.get(i).getX();
            double y = graph.get(i).getY();
            // Ids are written 1-based, as in the format above, for city index i.
            pw.println((i + 1) + " " + x + " " + y);
        }

        pw.println("EOF");
    }

    /**
     * Closes the writer.
     */
    public void close() {
        pw.close();
    }

    /** The instance that is being written here. */
    TSPInstance graph = null;
    /** The writer used to write the file. */
    PrintWriter pw = null;

}
