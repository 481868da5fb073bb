/*
 * Runs a Swing front end for TSP solvers: it loads or generates a graph, builds the algorithm
 * picked in the menu together with a matching animation panel, and runs that algorithm on a
 * background worker, either continuously or one step at a time. Menu events pass through
 * FileListener and AlgorithmListener into methods that replace graph, tour or compTour and then
 * call setAlgorithm, which rebuilds alg and viewer and lays out the content pane again.
 * ControlListener starts, pauses or single-steps an AlgorithmWorker. Its doInBackground
 * initialises the panel before the first step, then alternates alg.step with updateView. When a
 * run completes, updateView disables the controls, reports the cost and stores the final path in
 * tour, so later tour-based algorithms start from it.
 */
package solletor.ui;

import solletor.algorithm.FarthestInsertion;
import solletor.algorithm.GeneticAlgorithm;
import solletor.algorithm.GuidedLocalSearch;
import solletor.algorithm.HillClimb;
import solletor.algorithm.HillClimbFirstAccept;
import solletor.algorithm.HillClimbRandomFirstAccept;
import solletor.algorithm.HillClimbRandomRestart;
import solletor.algorithm.NearestInsertion;
import solletor.algorithm.NearestNeighbour;
import solletor.algorithm.RandomSearch;
import solletor.algorithm.RandomTourSearch;
import solletor.algorithm.SimulatedAnnealing;
import solletor.algorithm.TSPAlgorithm;
import solletor.algorithm.Tabu;
import solletor.graph.InverseArrayTour;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;
import solletor.io.GraphReader;
import solletor.io.GraphWriter;
import solletor.io.IncorrectFileTypeException;
import solletor.io.TourReader;
import solletor.io.TourWriter;
import solletor.ui.panel.ControlPanel;
import solletor.ui.panel.DisplayPanel;
import solletor.ui.panel.GLSPanel;
import solletor.ui.panel.GeneticAlgorithmPanel;
import solletor.ui.panel.HillClimbPanel;
import solletor.ui.panel.HillClimbRandomRestartPanel;
import solletor.ui.panel.RandomSearchPanel;
import solletor.ui.panel.SimulatedAnnealingPanel;
import solletor.ui.panel.TabuPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This is the main class for the program.
 */
public class AlgorithmViewer extends JFrame {

    /** The graph currently in use for solving. **/
    private TSPInstance graph = null;
    /** The TSPAlgorithm currently in use. **/
    private TSPAlgorithm alg = null;
    /** The currently loaded tour, if one is loaded. **/
    private Tour tour = null;
    /** The currently loaded comparison tour, if one is loaded. **/
    private Tour compTour = null;
    /** The Animation Panel currently in use. **/
    private AbstractAnimationPanel viewer = null;
    /** The menu bar for the program. **/
    private ViewerMenuBar menuBar = null;
    /** The control panel. **/
    private ControlPanel controlP = null;
    /** The Action Listener for the Control Panel buttons. **/
    private ControlListener controlL = new ControlListener();
    /** The Action Listener for the File Menu. **/
    private FileListener fileL = new FileListener();
    /** The Action Listener for the Algorithm Menu. **/
    private AlgorithmListener algL = new AlgorithmListener();
    /** The background worker that performs animations. **/
    private AlgorithmWorker worker = null;
    /** The content pane of the frame. **/
    private Container contentPane = null;
    /** A file chooser object. **/
    private JFileChooser fileC = null;
    /** A label to display the current algorithm. **/
    private JLabel algLabel = new JLabel();
    /** Boolean denoting whether single step animation is in operation. **/
    private boolean doStep = false;

    /**
     * The background worker class.
     *
     */
    private class AlgorithmWorker extends SwingWorker {

        /**
         * Boolean to denote process execution is taking place.
         */
        private boolean proceed = true;

        /**
         * {@inheritDoc}
         */
        protected Object doInBackground() throws Exception {
            // doStep picks between one step and the continuous loop. The Step button sets it
            // before executing the worker, and it is cleared again after the step so that a later
            // Start takes the loop.
            if (doStep) {
                // The panel is initialised only before the algorithm's first step, so later Step
                // presses do not reset it. If initialise rejects the setup, the message is shown,
                // the buttons are re-enabled, single-step mode is left and the worker ends without
                // stepping.
                if (!alg.started()) {
                    try {
                        viewer.initialise();
                    } catch (IllegalArgumentException iae) {
                        JOptionPane.showMessageDialog(getAlgorithmViewer(), iae.getMessage());
                        setControlButtonsEnabled(true);
                        doStep = false;
                        return null;
                    }
                }

                // A single step advances the algorithm and updateView redraws the panel; if this
                // step completes the algorithm, updateView also disables the buttons and shows the
                // cost dialog.
                alg.step();
                updateView();
                // Clearing the flag here means the next worker started by Start, rather than Step,
                // runs the continuous branch.
                doStep = false;

            } else {
                // The loop ends when the algorithm reports completion or when Pause sets proceed
                // to false on this worker. proceed is read only between steps, so a step already
                // in progress always finishes first.
                for (; !alg.complete() && proceed;) {
                    // As in single-step mode, initialise runs only before the first step, so
                    // starting again after Pause continues the existing run instead of resetting
                    // the panel.
                    if (!alg.started()) {
                        try {
                            viewer.initialise();
                        } catch (IllegalArgumentException iae) {
                            // doStep is not reset on this failure path because this branch is
                            // reached only when it is already false.
                            JOptionPane.showMessageDialog(getAlgorithmViewer(), iae.getMessage());
                            setControlButtonsEnabled(true);
                            return null;
                        }
                    }

                    // Each pass makes one step and then one redraw, so the panel shows every
                    // intermediate state of the algorithm.
                    alg.step();
                    updateView();

                    // Once Pause has cleared proceed, the sleep is skipped so the loop condition
                    // is reached without waiting out the delay.
                    if (proceed) {
                        // The slider value is inverted into a pause. With a slider maximum of 100
                        // and a delay reading of 30, the thread sleeps (100 - 30) * 2 = 140 ms,
                        // and a reading equal to the maximum gives no pause. If the worker is
                        // cancelled with interruption during the sleep, Thread.sleep throws
                        // InterruptedException, which ends doInBackground.
                        Thread.sleep((controlP.getSlider().getMaximum() - controlP.getDelay()) * 2);
                    }
                }
            }

            // The worker yields no result; all its effects land on alg, viewer and the control
            // buttons.
            return null;
        }

        /**
         * {@inheritDoc}.
         */
        protected void done() {
        }

        /**
         * Sets the proceed boolean, allowing the process to be started or stopped.
         *
         * @param newProceed Boolean read by process to determine execution.
         */
        public void setProceed(boolean newProceed) {
            // Only Pause calls this, always with false. A stopped worker is therefore replaced
            // with a new one rather than restarted.
            proceed = newProceed;
        }
    }

    /**
     * Simple Action Listener for the Control Panel buttons.
     *
     */
    private class ControlListener implements ActionListener {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent ae) {
            // Each handler compares the event source by identity with one button, so one listener
            // serves all three. Each Start press builds a new worker because a SwingWorker can be
            // executed only once.
            if (ae.getSource() == controlP.getButtonPanel().getStartButton()) {
                if (alg != null) {
                    worker = new AlgorithmWorker();
                    worker.execute();
                    // Start and Step are disabled so that no second worker can run beside this one
                    // while the loop is active; Pause is left as it was so the run can be stopped.
                    controlP.getButtonPanel().getStartButton().setEnabled(false);
                    controlP.getButtonPanel().getStepButton().setEnabled(false);
                }
            } else if (ae.getSource() == controlP.getButtonPanel().getPauseButton()) {
                // Pause stops the running worker at its next check of proceed and keeps an
                // unexecuted replacement in the field for later calls. alg keeps its state, so a
                // later Start carries on from the current step because started() is already true.
                if (alg != null) {
                    worker.setProceed(false);
                    worker = new AlgorithmWorker();
                    controlP.getButtonPanel().getStartButton().setEnabled(true);
                    controlP.getButtonPanel().getStepButton().setEnabled(true);
                }
            } else if (ae.getSource() == controlP.getButtonPanel().getStepButton()) {
                // doStep is set before execute so the new worker takes the single-step branch. The
                // field is then pointed at a fresh unexecuted worker, and the executed one
                // finishes on its own after its one step.
                if (alg != null) {
                    doStep = true;
                    worker = new AlgorithmWorker();
                    worker.execute();
                    worker = new AlgorithmWorker();
                }
            }
        }
    }

    /**
     * Simple Action Listener for the File Menu.
     *
     */
    private class FileListener implements ActionListener {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent ae) {
            // Branches are matched by identity against each menu item, so an unmatched source does
            // nothing. The comparison-tour and tour-viewer items are reached through menuBar
            // directly rather than through the file menu.
            if (ae.getSource() == menuBar.getFileMenu().getOpenGraphItem()) {
                openGraph();
            } else if (ae.getSource() == menuBar.getFileMenu().getRandomGraphItem()) {
                generateGraph();
            } else if (ae.getSource() == menuBar.getFileMenu().getSaveGraphItem()) {
                saveGraph();
            } else if (ae.getSource() == menuBar.getLoadComparisonTour()) {
                openComparisonTour();
            } else if (ae.getSource() == menuBar.getClearComparisonTour()) {
                clearComparisonTour();
            } else if (ae.getSource() == menuBar.getFileMenu().getSaveSolutionItem()) {
                saveTour();
            } else if (ae.getSource() == menuBar.getFileMenu().getOpenTourItem()) {
                openTour();
            } else if (ae.getSource() == menuBar.getTourViewer()) {
                showTourViewer();
            }
        }
    }

    /**
     * Simple Action Listener for the Algorithm Menu.
     *
     */
    private class AlgorithmListener implements ActionListener {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent ae) {
            // Reset cancels any run and rebuilds the algorithm currently selected in the menu.
            // tour is kept, so tour-based algorithms restart from the same starting tour: either
            // the one loaded from file or the last completed path.
            if (ae.getSource() == menuBar.getAlgorithmMenu().getResetItem()) {
                worker.cancel(true);
                worker = new AlgorithmWorker();
                setControlButtonsEnabled(true);
                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
                setControlButtonsEnabled(true);
            } else if (ae.getSource() == menuBar.getAlgorithmMenu().getClearItem()) {
                // Clear differs from Reset only in dropping tour first, so every tour-based
                // algorithm then gets a fresh random tour from getTour.
                worker.cancel(true);
                worker = new AlgorithmWorker();
                setControlButtonsEnabled(true);
                tour = null;
                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
                setControlButtonsEnabled(true);
            } else if (graph != null && alg != null) {
                // Choosing an algorithm only takes effect once a graph and an algorithm exist. Any
                // run in progress is cancelled before the new algorithm replaces alg.
                worker.cancel(true);
                worker = new AlgorithmWorker();
                // Each name below must match a branch of setAlgorithm exactly; for example, the
                // Tabu Search item is mapped to the string "Tabu".
                String algorithm = null;

                if (ae.getSource() == menuBar.getAlgorithmMenu().getRandomSearchItem()) {
                    algorithm = "Random Search";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getRandomTourSearchItem()) {
                    algorithm = "Random Tour Search";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getNearestNeighbourItem()) {
                    algorithm = "Nearest Neighbour";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getHillClimbItem()) {
                    algorithm = "Hill Climb";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getFurthestInsertionItem()) {
                    algorithm = "Furthest Insertion";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getNearestInsertionItem()) {
                    algorithm = "Nearest Insertion";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getHillClimbFirstAcceptItem()) {
                    algorithm = "Hill Climb First Accept";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getHillClimbSimulatedAnnealingItem()) {
                    algorithm = "Hill Climb Simulated Annealing";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getHillClimbRandomRestartItem()) {
                    algorithm = "Hill Climb Random Restart";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getGuidedLocalSearchItem()) {
                    algorithm = "Guided Local Search";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getHillClimbRandomFirstAcceptItem()) {
                    algorithm = "Hill Climb Random First Accept";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getTabuSearchItem()) {
                    algorithm = "Tabu";
                } else if (ae.getSource() == menuBar.getAlgorithmMenu().getGeneticAlgorithmItem()) {
                    algorithm = "Genetic Algorithm";
                }

                // setAlgorithm builds both the algorithm and its panel from the name, and it also
                // re-enables the controls.
                setAlgorithm(algorithm);
            }
        }
    }

    /**
     * Constructor to set up the menu bar, control panel and listeners.
     *
     * @param title Frame title
     */
    public AlgorithmViewer(String title) {
        // The look and feel is applied before any menu or panel is created, so every component
        // built below uses it.
        super(title);
        setLookAndFeel();
        getRootPane().setDoubleBuffered(true);

        // One chooser instance serves every open and save dialog, so each dialog starts in the
        // directory used last.
        fileC = new JFileChooser();

        menuBar = new ViewerMenuBar();
        setJMenuBar(menuBar);
        menuBar.getFileMenu().getOpenGraphItem().addActionListener(fileL);
        // Opening a starting tour needs a graph, because TourReader takes the graph. This item and
        // Load comparison are enabled only by openGraph and generateGraph, and Clear comparison
        // only once a comparison tour is loaded.
        menuBar.getFileMenu().getOpenTourItem().setEnabled(false);
        menuBar.getClearComparisonTour().setEnabled(false);
        menuBar.getFileMenu().getOpenTourItem().addActionListener(fileL);
        menuBar.getLoadComparisonTour().addActionListener(fileL);
        menuBar.getClearComparisonTour().addActionListener(fileL);
        menuBar.getFileMenu().getRandomGraphItem().addActionListener(fileL);
        menuBar.getFileMenu().getSaveGraphItem().addActionListener(fileL);
        menuBar.getFileMenu().getSaveSolutionItem().addActionListener(fileL);
        menuBar.getTourViewer().addActionListener(fileL);

        // Every algorithm-menu item shares algL, which tells them apart by event source.
        menuBar.getAlgorithmMenu().getResetItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getClearItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getRandomSearchItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getRandomTourSearchItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getNearestNeighbourItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getHillClimbItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getNearestInsertionItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getFurthestInsertionItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getHillClimbFirstAcceptItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getHillClimbSimulatedAnnealingItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getHillClimbRandomRestartItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getGuidedLocalSearchItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getHillClimbRandomFirstAcceptItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getTabuSearchItem().addActionListener(algL);
        menuBar.getAlgorithmMenu().getGeneticAlgorithmItem().addActionListener(algL);

        controlP = new ControlPanel(0, 100);

        // All three buttons start disabled because no algorithm exists yet; setAlgorithm enables
        // them once a graph has been loaded or generated.
        controlP.getButtonPanel().getStartButton().setEnabled(false);
        controlP.getButtonPanel().getPauseButton().setEnabled(false);
        controlP.getButtonPanel().getStepButton().setEnabled(false);
        // A worker exists from the start, so graph loading, Reset and Clear can call cancel on it
        // without a null check.
        worker = new AlgorithmWorker();
        controlP.getButtonPanel().getStartButton().addActionListener(controlL);
        controlP.getButtonPanel().getPauseButton().addActionListener(controlL);
        controlP.getButtonPanel().getStepButton().addActionListener(controlL);

        // The initial layout holds only the label and the controls; setAlgorithm later rebuilds
        // the pane with the animation panel in the centre.
        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(algLabel, BorderLayout.PAGE_START);
        contentPane.add(controlP, BorderLayout.PAGE_END);
    }

    /**
     * @return Quick access to the current class instance.
     */
    public AlgorithmViewer getAlgorithmViewer() {
        // The inner worker and listener classes call this to pass the frame as a dialog parent,
        // because a bare this inside them would refer to the inner object.
        return this;
    }

    /**
     * Allows the control buttons to be enabled and disabled as a block.
     *
     * @param enabled Whether buttons should be enabled.
     */
    private void setControlButtonsEnabled(boolean enabled) {
        // Unlike the Start handler, which touches only Start and Step, this switches all three
        // buttons together, Pause included.
        controlP.getButtonPanel().getStartButton().setEnabled(enabled);
        controlP.getButtonPanel().getStepButton().setEnabled(enabled);
        controlP.getButtonPanel().getPauseButton().setEnabled(enabled);
    }

    /**
     * Sets the current tour.
     *
     * @param newTour Tour to be set.
     */
    public void setTour(Tour newTour) {
        // The tour set here becomes the starting point for every tour-based algorithm built by
        // setAlgorithm through getTour.
        tour = newTour;
    }

    /**
     * Clears any set tour object.
     */
    public void clearTour() {
        // After this, getTour hands out a new random tour on each call until another tour is set.
        tour = null;
    }

    /**
     * Either returns the current tour or a randomly generated one if none exists.
     *
     * @return Either the tour or a new random tour.
     */
    public Tour getTour() {
        // A stored tour is returned as is. Otherwise a new random tour over graph is built on
        // every call and never stored, so two calls without a stored tour give unrelated tours.
        if (tour != null) {
            return tour;
        } else {
            return InverseArrayTour.randomTour(graph);
        }
    }

    /**
     * Sets the look and feel of the application based on the system UI. Needs to be called early on to take effect!
     */
    public void setLookAndFeel() {
        // If the system look and feel cannot be loaded, the exception is swallowed and Swing keeps
        // its default look.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException | ClassNotFoundException
                | InstantiationException | IllegalAccessException e) {
        }
    }

    /**
     * Opens a new graph from file and initialises the current graph to that imported.
     */
    public void openGraph() {
        // The graph is replaced only when the user approves a file; cancelling the dialog changes
        // nothing.
        try {
            int retVal = fileC.showOpenDialog(getAlgorithmViewer());
            if (retVal == JFileChooser.APPROVE_OPTION) {
                File f = fileC.getSelectedFile();
                GraphReader gr = new GraphReader(f);
                // The new graph is stored before any rebuild, so the algorithm built below works
                // on it.
                graph = gr.getGraph();

                // This first rebuild gives viewer a panel for the new graph, so that
                // setComparisonTour below has an object to act on. The rebuild at the end repeats
                // it after the old tour is cleared, so tour-based algorithms then start from a
                // random tour of the new graph.
                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
                menuBar.getFileMenu().getOpenTourItem().setEnabled(true);
                menuBar.getLoadComparisonTour().setEnabled(true);
                worker.cancel(true);
                worker = new AlgorithmWorker();
                clearTour();
                compTour = null;
                viewer.setComparisonTour(null);
                setControlButtonsEnabled(true);

                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
            }
        } catch (Exception e) {
            // Every exception, whether from the chooser, the reader or a rebuild, produces the
            // same message; any field already changed before the failure stays changed.
            JOptionPane.showMessageDialog(getAlgorithmViewer(), "Error: Unable to open file.");
        }
    }

    /**
     * Generates a new randomised graph after prompting the user with a dialog specifying the number of nodes.
     */
    public void generateGraph() {
        // The dialog returns null when it is cancelled, and nothing changes in that case.
        String inputString = JOptionPane.showInputDialog(getAlgorithmViewer(), "Nodes:\nPlease enter number of nodes");
        if (inputString != null) {
            try {
                int n;
                try {
                    // A non-numeric entry becomes an Exception whose message the outer catch
                    // shows; for example, "abc" reports that the value is not an integer.
                    n = Integer.parseInt(inputString);
                } catch (NumberFormatException nfe) {
                    throw new Exception("Error, not an integer value.");
                }
                // Sizes below four are refused; "3" shows the size message and "4" goes on to
                // generate a graph.
                if (n < 4) {
                    throw new Exception("Error, graph size must be >3.");
                }
                graph = TSPInstance.generateInstance(n);

                // The same two-rebuild sequence as openGraph follows: a first rebuild so viewer
                // exists, then a reset of tours and controls, then a final rebuild on a random
                // tour of the new graph.
                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
                menuBar.getFileMenu().getOpenTourItem().setEnabled(true);
                menuBar.getLoadComparisonTour().setEnabled(true);
                worker.cancel(true);
                worker = new AlgorithmWorker();
                clearTour();
                compTour = null;
                viewer.setComparisonTour(null);
                setControlButtonsEnabled(true);

                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());

            } catch (Exception e) {
                // The message shown is the one from whichever check or call failed.
                JOptionPane.showMessageDialog(getAlgorithmViewer(), e.getMessage());
            }
        }
    }

    /**
     * Saves the currently loaded graph to file.
     */
    public void saveGraph() {
        // Without a graph, no dialog opens and nothing is written.
        if (graph != null) {
            try {
                int retVal = fileC.showSaveDialog(getAlgorithmViewer());
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileC.getSelectedFile();
                    FileWriter fw = new FileWriter(file);
                    GraphWriter gw = new GraphWriter(graph, fw);
                    gw.write();
                    gw.close();
                }
            } catch (IOException e) {
                // Every IOException, including one raised while opening the FileWriter, produces
                // this one message.
                JOptionPane.showMessageDialog(getAlgorithmViewer(), "Error: Unable to write to file.");
            }
        }
    }

    /**
     * Load a comparison tour from file.
     */
    public void openComparisonTour() {
        // TourReader reads the file against the loaded graph; this menu item is enabled only after
        // a graph has been loaded or generated.
        try {
            int retVal = fileC.showOpenDialog(getAlgorithmViewer());
            if (retVal == JFileChooser.APPROVE_OPTION) {
                File f = fileC.getSelectedFile();
                TourReader tr = new TourReader(graph, f);
                compTour = tr.getTour();
                // On a size mismatch the tour is dropped and null goes to the viewer, yet the menu
                // below still switches to the loaded state, so Clear comparison comes before any
                // further load.
                if (graph.size() != compTour.size()) {
                    JOptionPane.showMessageDialog(null, "Error: Tour file has a differing number of nodes from graph.");
                    compTour = null;
                }
                // The current panel draws the comparison tour at once. setAlgorithm also hands
                // compTour to each new panel, so the comparison survives a change of algorithm.
                viewer.setComparisonTour(compTour);
                menuBar.getLoadComparisonTour().setEnabled(false);
                menuBar.getClearComparisonTour().setEnabled(true);
                repaint();
            }
        } catch (IncorrectFileTypeException | IOException e) {
            JOptionPane.showMessageDialog(getAlgorithmViewer(), "Error: Unable to open file.");
        }
    }

    /**
     * Unloads the compTour from memory, allowing a new comparison file to be loaded.
     */
    public void clearComparisonTour() {
        // The menu state flips back so that another comparison file can be loaded.
        menuBar.getClearComparisonTour().setEnabled(false);
        menuBar.getLoadComparisonTour().setEnabled(true);
        // Rebuilding here also discards the progress of the current run. compTour is still set at
        // this point, so the new panel receives it first and the next two lines take it off again.
        setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());
        compTour = null;
        viewer.setComparisonTour(compTour);
        repaint();
    }

    /**
     * Saves the algorithm current tour to file.
     */
    public void saveTour() {
        // Saving is offered only after the algorithm completes. At that point updateView has
        // stored the final path in tour, so the file holds that result.
        if (alg != null && alg.complete()) {
            try {
                int retVal = fileC.showSaveDialog(getAlgorithmViewer());
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileC.getSelectedFile();
                    FileWriter fw = new FileWriter(file);
                    TourWriter tw = new TourWriter(tour, fw);
                    tw.write();
                    tw.close();
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(getAlgorithmViewer(), "Error: Unable to write to file.");
            }
        }
    }

    /**
     * Loads a tour from file and uses it as the starting tour for the current algorithm.
     */
    public void openTour() {
        // A loaded tour becomes the starting tour for the selected algorithm, which is rebuilt
        // below.
        try {
            int retVal = fileC.showOpenDialog(getAlgorithmViewer());
            if (retVal == JFileChooser.APPROVE_OPTION) {
                File f = fileC.getSelectedFile();
                TourReader tr = new TourReader(graph, f);
                Tour tempTour = tr.getTour();
                // A tour whose size differs from the graph is reported and the previous tour is
                // kept; the run is still cancelled and rebuilt below.
                if (graph.size() != tempTour.size()) {
                    JOptionPane.showMessageDialog(getAlgorithmViewer(),
                            "Error: Tour file has a differing number of nodes from graph.");
                } else {
                    tour = tempTour;
                }
                // The run is cancelled and the algorithm rebuilt so that it restarts from the
                // loaded tour, which getTour now returns.
                worker.cancel(true);
                worker = new AlgorithmWorker();
                setControlButtonsEnabled(true);

                setAlgorithm(menuBar.getAlgorithmMenu().getAlgorithm());

                // A frame-level relayout and repaint ensure that the panel rebuilt by setAlgorithm
                // is drawn.
                invalidate();
                validate();
                repaint();
            }
        } catch (IncorrectFileTypeException | IOException e) {
            JOptionPane.showMessageDialog(getAlgorithmViewer(), "Error: Unable to open file.");
        }
    }

    /**
     * Generates and displays a new tour viewer.
     */
    public void showTourViewer() {
        // A tour exists only after one is loaded or a run completes; otherwise the menu item does
        // nothing. Each call opens a separate 500 by 300 window.
        if (tour != null) {
            TourViewer tv = new TourViewer();
            tv.setTour(tour);
            tv.setSize(500, 300);
            tv.setVisible(true);
        }
    }

    /**
     * Sets the algorithm to be executed, and rebuilds the animation panel accordingly.
     *
     * @param algorithmName Selected algorithm.
     */
    public void setAlgorithm(String algorithmName) {
        // viewer is cleared first and each branch builds its own panel. A name that matches no
        // branch leaves viewer null.
        viewer = null;

        // Random Search, Nearest Neighbour, both insertion methods and the genetic algorithm are
        // built from the graph. Every other algorithm takes a starting tour from getTour: the
        // stored tour, or a random one.
        if (algorithmName.equals("Random Search")) {
            alg = new RandomSearch(graph);
            viewer = new DisplayPanel(alg);
            algLabel.setText("Algorithm: Random Search");
        } else if (algorithmName.equals("Random Tour Search")) {
            alg = new RandomTourSearch(getTour());
            viewer = new RandomSearchPanel((RandomTourSearch) alg);
            algLabel.setText("Algorithm: Random Tour Search");
        } else if (algorithmName.equals("Nearest Neighbour")) {
            alg = new NearestNeighbour(graph);
            viewer = new DisplayPanel(alg);
            algLabel.setText("Algorithm: Nearest Neighbour");
        } else if (algorithmName.equals("Furthest Insertion")) {
            alg = new FarthestInsertion(graph);
            viewer = new DisplayPanel(alg);
            algLabel.setText("Algorithm: Furthest Insertion");
        } else if (algorithmName.equals("Nearest Insertion")) {
            alg = new NearestInsertion(graph);
            viewer = new DisplayPanel(alg);
            algLabel.setText("Algorithm: Nearest Insertion");
        } else if (algorithmName.equals("Hill Climb")) {
            alg = new HillClimb(getTour());
            viewer = new HillClimbPanel(alg);
            algLabel.setText("Algorithm: Hill Climbing");
        } else if (algorithmName.equals("Hill Climb First Accept")) {
            alg = new HillClimbFirstAccept(getTour());
            viewer = new HillClimbPanel(alg);
            algLabel.setText("Algorithm: Hill Climbing with First Accept");
        } else if (algorithmName.equals("Hill Climb Simulated Annealing")) {
            // The local variable keeps the concrete SimulatedAnnealing type for the panel
            // constructor, while alg holds the same object as a TSPAlgorithm.
            SimulatedAnnealing tempAlg = new SimulatedAnnealing(getTour());
            alg = tempAlg;
            viewer = new SimulatedAnnealingPanel(tempAlg);
            algLabel.setText("Algorithm: Simulated Annealing");
        } else if (algorithmName.equals("Hill Climb Random Restart")) {
            alg = new HillClimbRandomRestart(getTour());
            contentPane.removeAll();
            viewer = new HillClimbRandomRestartPanel((HillClimbRandomRestart) alg);
            algLabel.setText("Algorithm: Hill Climbing with Random Restarts");
        } else if (algorithmName.equals("Guided Local Search")) {
            alg = new GuidedLocalSearch(getTour());
            viewer = new GLSPanel((GuidedLocalSearch) alg);
            algLabel.setText("Algorithm: Guided Local Search");
        } else if (algorithmName.equals("Hill Climb Random First Accept")) {
            alg = new HillClimbRandomFirstAccept(getTour());
            viewer = new HillClimbPanel(alg);
            algLabel.setText("Algorithm: Hill Climbing with Randomised First Accept");
        }  else if (algorithmName.equals("Tabu")) {
            alg = new Tabu(getTour());
            viewer = new TabuPanel((Tabu) alg);
            algLabel.setText("Algorithm: Tabu Search");
        }  else if (algorithmName.equals("Genetic Algorithm")) {
            GeneticAlgorithm tempAlg = new GeneticAlgorithm(graph);
            alg = tempAlg;
            viewer = new GeneticAlgorithmPanel(tempAlg);
            algLabel.setText("Algorithm: Genetic Algorithm");
        }

        // The loaded comparison tour is handed to every new panel, so it stays visible across
        // algorithm changes.
        if (compTour != null) {
            viewer.setComparisonTour(compTour);
        }

        // The content pane is rebuilt in full so the old panel is removed. The adds place the
        // label at the top, the panel in the centre and the controls at the bottom, and invalidate
        // plus validate then lay out the new components.
        contentPane.removeAll();
        contentPane.add(algLabel, BorderLayout.PAGE_START);
        contentPane.add(viewer, BorderLayout.CENTER);
        contentPane.add(controlP, BorderLayout.PAGE_END);
        contentPane.invalidate();
        contentPane.validate();
        // The buttons are re-enabled even after a completed run, because the algorithm just built
        // has not started.
        setControlButtonsEnabled(true);
        repaint();
    }

    /**
     * Calls update on the currently loaded Animation Panel.
     */
    private void updateView() {
        // Called after every step from the worker. While the algorithm is still running, only the
        // panel is redrawn.
        if (alg != null && !alg.complete()) {
            viewer.updateView();
        } else if (alg != null && alg.complete()) {
            viewer.updateView();
            // All three buttons are disabled so that a completed algorithm cannot be stepped
            // again; setAlgorithm enables them when Reset, Clear or another algorithm builds a
            // fresh one.
            controlP.getButtonPanel().getStartButton().setEnabled(false);
            controlP.getButtonPanel().getStepButton().setEnabled(false);
            controlP.getButtonPanel().getPauseButton().setEnabled(false);
            // The reported gap is the current cost minus the comparison cost, so a positive value
            // means a longer tour. For example, costs of 1234.567 and 1200 give a gap of 34.567,
            // shown as 34.57 with at most two fraction digits. The default DecimalFormat pattern
            // for the locale may add grouping, so in an English locale 1234.567 appears as
            // 1,234.57.
            if (compTour != null) {
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                JOptionPane.showMessageDialog(getAlgorithmViewer(),
                        "Algorithm has completed execution.\n"
                                + "Tour cost is: " + df.format(alg.getCurrentPath().cost()) + "\n"
                                + "Tour is " + df.format(alg.getCurrentPath().cost() - compTour.cost())
                                + " from loaded tour.");
            } else {
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                JOptionPane.showMessageDialog(getAlgorithmViewer(),
                        "Algorithm has completed execution.\nTour cost is: " + df.format(alg.getCurrentPath().cost()));
            }
            // The final path is stored as tour, so saveTour writes it, showTourViewer displays it
            // and the next tour-based algorithm starts from it.
            tour = (Tour) alg.getCurrentPath();
        }
    }

    /**
     * Creates and displays the algorithm animator.
     *
     * @param args Arguments for the program, unused.
     */
    public static void main(String[] args) {
        // The frame builds its menus and controls in its constructor. Closing the window ends the
        // program because of the close operation set next.
        AlgorithmViewer av = new AlgorithmViewer("The Tourminator");
        av.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        av.setSize(500, 500);
        av.setVisible(true);
    }
}
