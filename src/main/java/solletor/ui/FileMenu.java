/*
 * Builds the file menu, and only the exit item is handled here, by ending the process with status
 * zero. The open, generate, tour and save items are exposed through getters so other code can
 * attach their actions. Without an outside listener those items do nothing when clicked.
 */
package solletor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The file menu.
 */
public class FileMenu extends JMenu implements ActionListener {

    public FileMenu() {
        this("File");
    }

    /**
     * Separators split the menu into groups: graph loading, tour loading, saving, and exit.
     */
    public FileMenu(String s) {
        super(s);
        this.add(open);
        this.add(random);
        this.addSeparator();
        this.add(tour);
        this.addSeparator();
        this.add(saveG);
        this.add(saveS);
        this.addSeparator();
        this.add(exit);
        exit.addActionListener(this);
    }

    public JMenuItem getOpenGraphItem() {
        return open;
    }

    public JMenuItem getOpenTourItem() {
        return tour;
    }

    public JMenuItem getRandomGraphItem() {
        return random;
    }

    public JMenuItem getSaveGraphItem() {
        return saveG;
    }

    public JMenuItem getSaveSolutionItem() {
        return saveS;
    }

    /**
     * Calls System.exit directly, so nothing pending in the application is written out before the
     * process ends.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == exit) {
            System.exit(0);
        }
    }

    /** Open a graph. */
    JMenuItem open = new JMenuItem("Open graph");
    /** Open a tour. */
    JMenuItem tour = new JMenuItem("Open tour");
    /** Generate a random graph. */
    JMenuItem random = new JMenuItem("Generate graph");
    /** Save the current graph to disk. */
    JMenuItem saveG = new JMenuItem("Save graph");
    /** Save the current solution to disk. */
    JMenuItem saveS = new JMenuItem("Save solution");
    /** Exit this application. */
    JMenuItem exit = new JMenuItem("Exit");
}
