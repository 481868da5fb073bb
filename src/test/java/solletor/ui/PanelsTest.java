/*
 * Paints animation panels into off-screen images and checks pixels, and checks that setAlgorithm
 * swaps a panel's contents in place.
 */
package solletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import solletor.algorithm.GeneticAlgorithm;
import solletor.algorithm.NearestNeighbour;
import solletor.graph.InverseArrayTour;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;
import solletor.ui.panel.DisplayPanel;
import solletor.ui.panel.GeneticAlgorithmPanel;
import solletor.ui.panel.GraphPanel;
import solletor.ui.panel.TemperaturePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * What the animation panels draw, and how they take a new algorithm.
 */
public class PanelsTest {
    @After
    public void close() {
        Gui.disposeAll();
    }

    /** Paints the component over an image filled with the colour and returns the image. */
    private static BufferedImage paintOver(Component c, Color fill) {
        // The image matches the component's size, so each component pixel maps to one image pixel.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(fill);
        // Pre-filling with the colour means any pixel that paint leaves alone still shows it.
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // Painting runs on the event thread, like a normal repaint.
        Gui.onEdt(() -> c.paint(g));
        return img;
    }

    @Test
    public void graphPanelsClearWhatWasDrawnBefore() {
        AlgorithmViewer av = Gui.withGraph(8);
        // The first pass checks the default panel's graph panels. The click at the end of it
        // switches to the genetic panel for the second pass.
        for (int i = 0; i < 2; i++) {
            for (GraphPanel gp : Gui.find(Gui.panel(av), GraphPanel.class)) {
                BufferedImage img = paintOver(gp, Color.MAGENTA);
                for (int x = 0; x < img.getWidth(); x++) {
                    for (int y = 0; y < img.getHeight(); y++) {
                        // Every pixel must be repainted, so nothing from an earlier frame shows
                        // through.
                        assertNotEquals(gp.getClass() + " kept old pixels", Color.MAGENTA.getRGB(), img.getRGB(x, y));
                    }
                }
            }
            Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getGeneticAlgorithmItem()::doClick);
        }
    }

    @Test
    public void temperatureGraphScalesToEnteredTemperature() {
        AlgorithmViewer av = Gui.withGraph(8);
        Gui.onEdt(Gui.menu(av).getAlgorithmMenu().getHillClimbSimulatedAnnealingItem()::doClick);
        // Starting temperature 50 goes into the panel's first text field.
        Gui.fill(av, "50");
        for (int i = 0; i < 3; i++) {
            // Three steps give the temperature curve some points to draw.
            Gui.onEdt(Gui.controls(av).getButtonPanel().getStepButton()::doClick);
            Gui.pause(300);
        }

        TemperaturePanel tp = Gui.find(Gui.panel(av), TemperaturePanel.class).get(0);
        BufferedImage img = paintOver(tp, Color.WHITE);
        // Rows above TemperaturePanel.BORDER at mid-width lie above the plot's axis, and the red
        // curve must not reach them.
        for (int y = 0; y < TemperaturePanel.BORDER; y++) {
            assertNotEquals("temperature drawn above the axis", Color.RED.getRGB(), img.getRGB(tp.getWidth() / 2, y));
        }
    }

    @Test
    public void setAlgorithmReplacesPanelContents() {
        TSPInstance first = TSPInstance.generateInstance(6);
        TSPInstance second = TSPInstance.generateInstance(6);
        // A comparison tour over the first graph, set before the algorithm is swapped.
        Tour comparison = InverseArrayTour.randomTour(first);
        DisplayPanel display = new DisplayPanel(new NearestNeighbour(first));
        display.setComparisonTour(comparison);
        // Recorded before the swap: setAlgorithm must replace children, not add to them.
        int children = display.getComponentCount();
        display.setAlgorithm(new NearestNeighbour(second));

        assertEquals(children, display.getComponentCount());
        // The comparison tour survives setAlgorithm as the same object.
        assertSame(comparison, Gui.find(display, GraphPanel.class).get(0).getComparisonTour());

        GeneticAlgorithmPanel genetic = new GeneticAlgorithmPanel(new GeneticAlgorithm(first, 4));
        children = genetic.getComponentCount();
        genetic.setAlgorithm(new GeneticAlgorithm(second, 4));

        assertEquals(children, genetic.getComponentCount());
        for (GraphPanel gp : Gui.find(genetic, GraphPanel.class)) {
            // Graph panels with no instance are skipped. Each of the others must show the second
            // graph.
            if (gp.getTSPInstance() != null) {
                assertSame(second, gp.getTSPInstance());
            }
        }
    }
}
