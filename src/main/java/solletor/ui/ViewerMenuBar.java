package solletor.ui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The viewer menu bar. The view menu allows a comparison tour to be loaded
 * or cleared, and the current tour to be opened in a separate viewer.
 */
public class ViewerMenuBar extends JMenuBar {
    /**
     * Menus appear left to right in add order: File, View, Algorithm, About. The View items get no
     * listeners here; owners attach them through the getters.
     */
    public ViewerMenuBar() {
        this.add(fMenu);
        this.add(viewMenu);
        viewMenu.add(loadCompTour);
        viewMenu.add(clearCompTour);
        viewMenu.add(tourViewer);
        this.add(algMenu);
        this.add(aMenu);
    }

    public FileMenu getFileMenu() {
        return fMenu;
    }

    public AlgorithmMenu getAlgorithmMenu() {
        return algMenu;
    }

    public AboutMenu getAboutMenu() {
        return aMenu;
    }

    public JMenuItem getLoadComparisonTour() {
        return loadCompTour;
    }

    public JMenuItem getClearComparisonTour() {
        return clearCompTour;
    }

    public JMenuItem getTourViewer() {
        return tourViewer;
    }

    /**
     * Each menu is built with its title given here rather than through its no-argument
     * constructor.
     */
    private FileMenu fMenu = new FileMenu("File");

    private AlgorithmMenu algMenu = new AlgorithmMenu("Algorithm");

    private AboutMenu aMenu = new AboutMenu("About");

    private JMenu viewMenu = new JMenu("View");

    private JMenuItem loadCompTour = new JMenuItem("Open comparison tour");

    private JMenuItem clearCompTour = new JMenuItem("Clear comparison tour");

    private JMenuItem tourViewer = new JMenuItem("Open tour in viewer");
}
