/*
 * Builds the algorithm menu and records, as a display string, which algorithm item was last
 * clicked. Other code reads that string through getAlgorithm and attaches its own listeners to the
 * items returned by the getters. Reset and clear are not listened to here, so choosing them never
 * changes the selection. The four hill climb variants sit in a nested submenu, while simulated
 * annealing is added at the top level.
 */
package solletor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The algorithm menu. Remembers the name of the most recently chosen
 * algorithm.
 */
public class AlgorithmMenu extends JMenu implements ActionListener {
    public AlgorithmMenu() {
        this("Algorithm");
    }

    /**
     * The order of the add calls sets the order shown in the menu, and each algorithm item gets
     * this menu as a listener so that a click updates selected.
     */
    public AlgorithmMenu(String s) {
        super(s);
        this.add(reset);
        this.add(clear);
        this.addSeparator();
        this.add(randomTourSearch);
        randomTourSearch.addActionListener(this);
        this.add(randomSearch);
        randomSearch.addActionListener(this);
        this.add(nn);
        nn.addActionListener(this);
        this.add(ni);
        ni.addActionListener(this);
        this.add(fi);
        fi.addActionListener(this);
        this.addSeparator();
        // Hill climb items go into the submenu first, and the submenu is then added to this menu.
        hillClimbMenu.add(hillClimb);
        hillClimb.addActionListener(this);
        hillClimbMenu.add(hillClimbFA);
        hillClimbFA.addActionListener(this);
        hillClimbMenu.add(hillClimbRFA);
        hillClimbRFA.addActionListener(this);
        hillClimbMenu.add(hillClimbRR);
        hillClimbRR.addActionListener(this);
        this.add(hillClimbMenu);
        this.add(hillClimbSA);
        hillClimbSA.addActionListener(this);
        this.add(gls);
        gls.addActionListener(this);
        this.add(tabu);
        tabu.addActionListener(this);
        this.add(genetic);
        genetic.addActionListener(this);
    }

    /**
     * Returns the name last recorded by actionPerformed, or Nearest Neighbour if no algorithm item
     * has been clicked yet.
     */
    public String getAlgorithm() {
        return selected;
    }

    public JMenuItem getResetItem() {
        return reset;
    }

    public JMenuItem getClearItem() {
        return clear;
    }

    public JMenuItem getRandomSearchItem() {
        return randomSearch;
    }

    public JMenuItem getRandomTourSearchItem() {
        return randomTourSearch;
    }

    public JMenuItem getNearestNeighbourItem() {
        return nn;
    }

    public JMenuItem getHillClimbItem() {
        return hillClimb;
    }

    public JMenuItem getNearestInsertionItem() {
        return ni;
    }

    public JMenuItem getFurthestInsertionItem() {
        return fi;
    }

    public JMenuItem getHillClimbFirstAcceptItem() {
        return hillClimbFA;
    }

    public JMenuItem getHillClimbRandomFirstAcceptItem() {
        return hillClimbRFA;
    }

    public JMenuItem getHillClimbSimulatedAnnealingItem() {
        return hillClimbSA;
    }

    public JMenuItem getHillClimbRandomRestartItem() {
        return hillClimbRR;
    }

    public JMenuItem getGuidedLocalSearchItem() {
        return gls;
    }

    public JMenuItem getTabuSearchItem() {
        return tabu;
    }

    public JMenuItem getGeneticAlgorithmItem() {
        return genetic;
    }

    /**
     * Maps the clicked item to a fixed name, and some names differ from the item captions. The
     * item captioned Random Construction records Random Search, the one captioned Random Search
     * records Random Tour Search, Simulated Annealing records Hill Climb Simulated Annealing, and
     * Tabu Search records Tabu. Code that compares against getAlgorithm must use these recorded
     * names, not the captions.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == randomSearch) {
            selected = "Random Search";
        } else if (ae.getSource() == randomTourSearch) {
            selected = "Random Tour Search";
        } else if (ae.getSource() == nn) {
            selected = "Nearest Neighbour";
        } else if (ae.getSource() == hillClimb) {
            selected = "Hill Climb";
        } else if (ae.getSource() == hillClimbFA) {
            selected = "Hill Climb First Accept";
        } else if (ae.getSource() == hillClimbRFA) {
            selected = "Hill Climb Random First Accept";
        } else if (ae.getSource() == hillClimbSA) {
            selected = "Hill Climb Simulated Annealing";
        } else if (ae.getSource() == fi) {
            selected = "Furthest Insertion";
        } else if (ae.getSource() == ni) {
            selected = "Nearest Insertion";
        } else if (ae.getSource() == hillClimbRR) {
            selected = "Hill Climb Random Restart";
        } else if (ae.getSource() == gls) {
            selected = "Guided Local Search";
        } else if (ae.getSource() == tabu) {
            selected = "Tabu";
        } else if (ae.getSource() == genetic) {
            selected = "Genetic Algorithm";
        }
    }

    /**
     * Reset and clear get no listener in this class, so what they do depends on whoever fetches
     * them through the getters.
     */
    private JMenuItem reset = new JMenuItem("Reset");

    private JMenuItem clear = new JMenuItem("Clear Stored Tour");

    private JMenuItem randomSearch = new JMenuItem("Random Construction");

    private JMenuItem randomTourSearch = new JMenuItem("Random Search");

    private JMenuItem nn = new JMenuItem("Nearest Neighbour");

    private JMenuItem hillClimb = new JMenuItem("Hill Climb");

    private JMenuItem hillClimbFA = new JMenuItem("Hill Climb w/ First Accept");

    private JMenuItem hillClimbRFA = new JMenuItem(
            "Hill Climb w/ Random First Accept");

    private JMenuItem hillClimbSA = new JMenuItem("Simulated Annealing");

    private JMenuItem hillClimbRR = new JMenuItem("Hill Climb w/ Random Restarts");

    private JMenuItem fi = new JMenuItem("Furthest Insertion");

    private JMenuItem ni = new JMenuItem("Nearest Insertion");

    private JMenuItem gls = new JMenuItem("Guided Local Search");

    private JMenuItem tabu = new JMenuItem("Tabu Search");

    private JMenuItem genetic = new JMenuItem("Genetic Algorithm");

    /**
     * The default selection, returned until the user picks an algorithm item.
     */
    private String selected = "Nearest Neighbour";

    private JMenu hillClimbMenu = new JMenu("Hill Climb");

}
