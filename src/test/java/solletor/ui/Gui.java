package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import solletor.algorithm.TSPAlgorithm;
import solletor.graph.City;
import solletor.graph.Path;
import solletor.graph.Tour;
import solletor.ui.panel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's window as a user does: menu items and buttons are clicked, and the dialogs
 * they open are answered.
 */
final class Gui {
    /** How long to wait for a dialog or a finished run, in milliseconds. */
    private static final long WAIT = 60000;

    private Gui() {
    }

    /** Opens the main window, as AlgorithmViewer.main does. */
    static AlgorithmViewer open() {
        AlgorithmViewer[] av = new AlgorithmViewer[1];
        onEdt(() -> {
            av[0] = new AlgorithmViewer("The Tourminator");
            av[0].setSize(500, 500);
            av[0].setVisible(true);
        });
        return av[0];
    }

    /** Opens the main window and generates a random graph of n cities through File > Generate graph. */
    static AlgorithmViewer withGraph(int n) {
        AlgorithmViewer av = open();
        click(menu(av).getFileMenu().getRandomGraphItem());
        input("" + n);
        onEdt(() -> { });
        return av;
    }

    /** Opens the main window and loads the graph file through File > Open graph. */
    static AlgorithmViewer withGraph(File graph) {
        AlgorithmViewer av = open();
        click(menu(av).getFileMenu().getOpenGraphItem());
        choose(graph);
        onEdt(() -> { });
        return av;
    }

    /** Runs r on the event thread and waits for it. */
    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks without waiting, since the click may open a modal dialog. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    static ViewerMenuBar menu(AlgorithmViewer av) {
        return (ViewerMenuBar) av.getJMenuBar();
    }

    /** The animation panel that setAlgorithm placed in the window. */
    static AbstractAnimationPanel panel(AlgorithmViewer av) {
        return (AbstractAnimationPanel) area(av, BorderLayout.CENTER);
    }

    static ControlPanel controls(AlgorithmViewer av) {
        return (ControlPanel) area(av, BorderLayout.PAGE_END);
    }

    private static Component area(AlgorithmViewer av, String where) {
        return ((BorderLayout) av.getContentPane().getLayout()).getLayoutComponent(where);
    }

    /** The algorithm that the current panel animates; every panel has a public getAlgorithm. */
    static TSPAlgorithm algorithm(AlgorithmViewer av) {
        try {
            Object panel = panel(av);
            return (TSPAlgorithm) panel.getClass().getMethod("getAlgorithm").invoke(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the speed to Fast, presses Start and returns the message that the run ends with. */
    static String run(AlgorithmViewer av) {
        ControlPanel cp = controls(av);
        onEdt(() -> cp.getSlider().setValue(cp.getSlider().getMaximum()));
        click(cp.getButtonPanel().getStartButton());
        return message();
    }

    /** Waits until the finished run has been stored: getTour then stops building random tours. */
    static Tour storedTour(AlgorithmViewer av) {
        long end = System.currentTimeMillis() + WAIT;
        while (av.getTour() != av.getTour()) {
            if (System.currentTimeMillis() > end) {
                fail("no finished tour was stored");
            }
            pause(20);
        }
        return av.getTour();
    }

    /** Waits for a showing dialog and returns the first component of the type in it. */
    static <T extends Component> T dialog(Class<T> type) {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<T> found = find(w, type);
                    if (!found.isEmpty()) {
                        // Give the modal loop of a dialog shown off the event thread time to
                        // start, as a user reading it would; one closed sooner never returns.
                        pause(200);
                        return found.get(0);
                    }
                }
            }
            pause(20);
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName() + " showed");
    }

    /** Reads the message of the showing dialog and presses OK. */
    static String message() {
        JOptionPane pane = dialog(JOptionPane.class);
        String text = String.valueOf(pane.getMessage());
        close(pane);
        return text;
    }

    /** Types the text into the showing input dialog and presses OK. */
    static void input(String text) {
        JOptionPane pane = dialog(JOptionPane.class);
        onEdt(() -> pane.setInputValue(text));
        close(pane);
    }

    /** Picks the file in the showing file dialog. */
    static void choose(File f) {
        JFileChooser fc = dialog(JFileChooser.class);
        Window w = SwingUtilities.getWindowAncestor(fc);
        onEdt(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        disposed(w);
    }

    private static void close(JOptionPane pane) {
        Window w = SwingUtilities.getWindowAncestor(pane);
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
        disposed(w);
    }

    /** Waits until the dialog's owner has closed and disposed of it and gone on. */
    private static void disposed(Window w) {
        long end = System.currentTimeMillis() + WAIT;
        while (w.isDisplayable()) {
            if (System.currentTimeMillis() > end) {
                fail("the dialog did not close");
            }
            pause(10);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing frame with the title, or null. */
    static Frame frame(String title) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals(title)) {
                return f;
            }
        }
        return null;
    }

    /** Every component of the type below c, in the order they are laid out. */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** Puts each non-null value into the panel's text fields, in order. */
    static void fill(AlgorithmViewer av, String... values) {
        List<JTextField> fields = find(panel(av), JTextField.class);
        onEdt(() -> {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null) {
                    fields.get(i).setText(values[i]);
                }
            }
        });
    }

    /** The 0-based city numbers of the path, in order. */
    static List<Integer> order(Path p) {
        List<Integer> order = new ArrayList<Integer>();
        for (City c : p) {
            order.add(c.getIndex());
        }
        return order;
    }

    static void assertVisitsEveryCityOnce(Path p, int cities) {
        assertTrue("not a closed tour", p.isTour());
        assertEquals(cities, p.size());
        assertEquals(cities, new HashSet<Integer>(order(p)).size());
    }

    /** Writes the lines to a new temporary file. */
    static File file(String... lines) throws IOException {
        File f = File.createTempFile("solletor", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), List.of(lines));
        return f;
    }

    /** A five-city graph in the format GraphReader reads. */
    static File graphFile() throws IOException {
        return file("NAME: five", "TYPE: TSP", "DIMENSION: 5", "EDGE_WEIGHT_TYPE: EUC_2D", "NODE_COORD_SECTION",
                "1 0 0", "2 40 0", "3 40 30", "4 0 30", "5 20 50", "EOF");
    }

    /** A tour file in the format TourReader reads, over the given 1-based city numbers. */
    static File tourFile(int... cities) throws IOException {
        List<String> lines = new ArrayList<String>(List.of("TYPE: TOUR", "DIMENSION: " + cities.length, "TOUR_SECTION"));
        for (int c : cities) {
            lines.add("" + c);
        }
        lines.add("EOF");
        return file(lines.toArray(new String[0]));
    }

    /** Closes every window the test opened. */
    static void disposeAll() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
