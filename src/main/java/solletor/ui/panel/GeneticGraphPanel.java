package solletor.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;

/**
 * Graph panel with a highlightable border, used to draw a chromosome's path.
 */
public class GeneticGraphPanel extends GraphPanel {
	private Color borderColour = Color.BLACK; /**< Default border colour.*/
	/**
	 * True by default, so every panel shows a border before any update.
	 */
	private boolean highlightBorder = true; /**< Determines whether to highlight border.*/
	private int borderWidth = 3; /**< Width of border in pixels.*/
	
	/**
	 * Set whether to highlight border or not.
	 */
	public void highlightBorder(boolean highlight) {
		highlightBorder = highlight;
	}
	
	public Color getBorderColour() {
		return borderColour;
	}
	
	public void setBorderColour(Color colour) {
		borderColour = colour;
	}
	
	public int getBorderWidth() {
		return borderWidth;
	}
	
	public void setBorderWidth(int width) {
		borderWidth = width;
	}
	
	@Override
	public void paint(Graphics graphics) {
		// Clears the panel, so earlier chromosomes are not left under the new one.
		paintComponent(graphics);
		
		if(highlightBorder) {
			//adds border to panel
			setBorder(BorderFactory.createMatteBorder(borderWidth, borderWidth, borderWidth, borderWidth, borderColour));
			this.paintBorder(graphics);
		}
		
		if(getTSPInstance() != null) {
			double zoom = zoom(getTSPInstance().getMaxX(), getTSPInstance().getMinX(), getTSPInstance().getMaxY(), getTSPInstance().getMinY());
			
			paintGraph((Graphics2D)graphics, Color.BLACK, zoom);
			
			//draw tour
			if(getPath() != null) {
				paintTour(getPath(), (Graphics2D)graphics, ((Graphics2D)graphics).getStroke(), Color.BLACK, Color.GREEN, zoom);
			}
		}
	}
}
