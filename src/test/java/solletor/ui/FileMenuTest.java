/*
 * Tests each File menu item through its modal dialogs. Gui.click returns without waiting, and the
 * following Gui.input, Gui.choose or Gui.message answers the dialog that opened. The Exit test
 * runs the program in a child JVM, because System.exit there would otherwise end the test runner.
 */
package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solletor.graph.TSPInstance;
import solletor.graph.Tour;
import solletor.io.GraphReader;
import solletor.io.TourReader;

import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The File menu: generating, opening and saving graphs and tours, and Exit.
 */
public class FileMenuTest {
    @After
    public void close() {
        Gui.disposeAll();
    }

    @Test
    public void generateGraphDrawsCitiesOrRefusesBadSize() {
        AlgorithmViewer av = Gui.open();
        FileMenu file = Gui.menu(av).getFileMenu();
        Gui.click(file.getRandomGraphItem());
        // Non-numeric text is refused with a message, and the item can be used again afterwards.
        Gui.input("abc");
        assertEquals("Error, not an integer value.", Gui.message());
        Gui.click(file.getRandomGraphItem());
        // A size of 3 is refused, so a graph needs more than three cities.
        Gui.input("3");
        assertEquals("Error, graph size must be >3.", Gui.message());
        Gui.click(file.getRandomGraphItem());
        Gui.input("20");
        // Lets the new graph and algorithm be installed before the checks.
        Gui.onEdt(() -> { });

        assertEquals(20, Gui.algorithm(av).getGraph().size());
        assertTrue(Gui.controls(av).getButtonPanel().getStartButton().isEnabled());
        assertTrue(Gui.controls(av).getButtonPanel().getPauseButton().isEnabled());
        assertTrue(Gui.controls(av).getButtonPanel().getStepButton().isEnabled());
    }

    @Test
    public void openGraphReadsCitiesOrRefusesOtherType() throws Exception {
        // The file numbers cities from 1. File city 3 at (40, 30) becomes index 2.
        AlgorithmViewer av = Gui.withGraph(Gui.graphFile());
        TSPInstance graph = Gui.algorithm(av).getGraph();
        assertEquals(5, graph.size());
        assertEquals(40.0, graph.get(2).getX(), 0);
        assertEquals(30.0, graph.get(2).getY(), 0);

        Gui.click(Gui.menu(av).getFileMenu().getOpenGraphItem());
        // A tour file fed to Open graph is refused, not read as a graph.
        Gui.choose(Gui.tourFile(1, 2, 3, 4, 5));
        assertEquals("Error: Unable to open file.", Gui.message());
    }

    @Test
    public void openTourIsWhereTourBasedAlgorithmsStart() throws Exception {
        AlgorithmViewer av = Gui.withGraph(Gui.graphFile());
        // Hill Climb is chosen first, so the loaded tour becomes its starting path.
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getHillClimbItem()::doClick);
        Gui.click(Gui.menu(av).getFileMenu().getOpenTourItem());
        // File order 3,1,4,5,2 in 1-based numbers is 2,0,3,4,1 in 0-based indices, as checked
        // below.
        Gui.choose(Gui.tourFile(3, 1, 4, 5, 2));
        Gui.onEdt(() -> { });

        // The loaded tour must be both the stored tour and the algorithm's current path.
        assertEquals(List.of(2, 0, 3, 4, 1), Gui.order(av.getTour()));
        assertEquals(List.of(2, 0, 3, 4, 1), Gui.order(Gui.algorithm(av).getCurrentPath()));
    }

    @Test
    public void shorterTourFileShowsDifferingNodes() throws Exception {
        AlgorithmViewer av = Gui.withGraph(Gui.graphFile());
        Gui.click(Gui.menu(av).getFileMenu().getOpenTourItem());
        // Four cities against a five-city graph is refused by Open tour and again by Load
        // comparison tour.
        Gui.choose(Gui.tourFile(1, 2, 3, 4));
        assertEquals("Error: Tour file has a differing number of nodes from graph.", Gui.message());
        Gui.click(Gui.menu(av).getLoadComparisonTour());
        Gui.choose(Gui.tourFile(1, 2, 3, 4));
        assertEquals("Error: Tour file has a differing number of nodes from graph.", Gui.message());
    }

    @Test
    public void saveGraphWritesWhatGraphReaderReadsBack() throws Exception {
        AlgorithmViewer av = Gui.withGraph(12);
        // An empty temporary file for the save dialog to pick.
        File saved = Gui.file();
        Gui.click(Gui.menu(av).getFileMenu().getSaveGraphItem());
        Gui.choose(saved);
        Gui.onEdt(() -> { });

        // A round trip: whatever Save graph writes, GraphReader must read back as an equal
        // instance.
        assertEquals(Gui.algorithm(av).getGraph(), new GraphReader(saved).getGraph());
    }

    @Test
    public void saveSolutionWritesFinishedTour() throws Exception {
        AlgorithmViewer av = Gui.withGraph(12);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getRandomSearchItem()::doClick);
        Gui.run(av);
        Tour finished = Gui.storedTour(av);
        File saved = Gui.file();
        Gui.click(Gui.menu(av).getFileMenu().getSaveSolutionItem());
        Gui.choose(saved);
        Gui.onEdt(() -> { });

        // Read back against the same graph, so city indices match the finished tour's indices.
        Tour read = new TourReader(Gui.algorithm(av).getGraph(), saved).getTour();
        assertEquals(Gui.order(finished), Gui.order(read));
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        // The child runs with the same Java installation and classpath, so it finds both the
        // program and this test class.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StartAndExit.class.getName())
                .inheritIO().start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue("the program did not end", p.waitFor(60, TimeUnit.SECONDS));
        // 0 means Exit ended the program. 2 means the window was wrong, and 3 means Exit did not
        // end it within 30 seconds.
        assertEquals(0, p.exitValue());
    }

    /** Starts the program as its main does, checks the window's title, then picks File > Exit. */
    public static class StartAndExit {
        public static void main(String[] args) throws Exception {
            AlgorithmViewer.main(args);
            // The viewer is taken as the first frame the program created.
            AlgorithmViewer av = (AlgorithmViewer) Frame.getFrames()[0];
            if (!av.isShowing() || !av.getTitle().equals("The Tourminator")) {
                System.exit(2);
            }
            // main runs off the event thread, so the click is posted to it.
            SwingUtilities.invokeLater(Gui.menu(av).getFileMenu().exit::doClick);
            // Gives Exit time to end the JVM; reaching the next line means it did not.
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
