package solletor.ui.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class CostGraph extends JPanel {
	
	/** Number of pixels arround graph border */
	public final static int BORDER = 20;
	/** List of Costs to be displayed in the graph */
	private List<Double> costs = new LinkedList<Double>();
	/** The maximum Cost yet added */
	private double maxCost = 0;
	/** A marker to be plotted along side the costs, if there is one (-1 if not) */
	private double costMarker = -1;
	
	private DecimalFormat df = new DecimalFormat();
	
	/**
	 * Creates a new cost Graph and initialises the DecimalFormat object
	 * so that numbers are shown with two decimal places.
	 */
	public CostGraph() {
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
	}
	
	/**
	 * Adds the given cost to the graph.
	 * 
	 * @param cost The cost to be added to the graph
	 */
	public synchronized void addCost(double cost) {
		costs.add(cost);
		if (cost > maxCost)
			maxCost = cost;
	}
	
	/**
	 * Sets the cost marker to the given argument.
	 * 
	 * @param marker value of the marker. To be displayed along side the costs. Use negative values to 'hide'.
	 */
	public void setCostMarker(double marker) {
		costMarker = marker;
	}
	
	/**
	 * @return the value of the cost marker
	 */
	public double getCostMarker() {
		return costMarker;
	}
	
	/**
	 * Does nothing; the arguments are ignored.
	 * 
	 * @param i 	The point system is at
	 * @param cost 	The cost of the current solution
	 */
	public void addCost(int i, double cost) {
	}
	
	/**
	 * Draws the graph Axes
	 * 
	 * @param g Graphics 
	 */
	public void drawAxes(Graphics g) {
		drawXAxis(g);
		drawYAxis(g);
	}
	
	/**
	 * Draws the x Axis of the Graph
	 * 
	 * @param g graphics
	 */
	public void drawXAxis(Graphics g) {
		// X Axis
		String s = "" + costs.size();
		g.drawString(s, getWidth()-2*BORDER, getHeight()-1);
		g.drawLine(BORDER, getHeight()-BORDER, getWidth()-BORDER, getHeight()-BORDER);
		String label = "Iteration";
		int labelWidth = g.getFontMetrics().stringWidth(label);
		g.drawString(label, (getWidth()-labelWidth)/2, getHeight()-1);
	}
	
	/**
	 * Draws the y Axis of the Graph
	 * 
	 * @param g graphics
	 */
	public void drawYAxis(Graphics g) {
		// Y Axis
		String s = "" + df.format(maxCost);
		g.drawString(s, 1, BORDER);
		g.drawLine(BORDER, BORDER, BORDER, getHeight()-BORDER);
		String cost = "Cost";
		int labelWidth = g.getFontMetrics().stringWidth(cost);
		int fontHeight = g.getFontMetrics().getHeight();	
		Graphics2D g2d = (Graphics2D) g;
		AffineTransform at = new AffineTransform();
		Font f = g2d.getFont();
		at.rotate((270.0/360.0)*(2*Math.PI));
		Font newF = f.deriveFont(at);
		g2d.setFont(newF);
		g2d.drawString(cost, fontHeight+1, (getHeight()+labelWidth)/2);
		g2d.setFont(f);
		
	}
	
	/**
	 * Draws a line indicating the current costMarker if there is one.
	 * i.e. if the set costMarker value is >= 0.
	 * 
	 * @param g Graphics
	 */
	public void drawCostMarker(Graphics g) {
		if (costMarker >= 0) {
			int x1 = BORDER+1;
			int x2 = getWidth()-BORDER-1;
			int y = (int) (getHeight()-BORDER-1-(getHeight()-2*BORDER-2)*costMarker/maxCost);
			Color oldC = g.getColor();
			g.setColor(Color.RED);
			g.drawLine(x1, y, x2, y);
			g.setColor(oldC);
		}
	}
	
	/**
	 * Draws the points for the given costs, in terms of the maximum cost
	 * and the number of costs.
	 * 
	 * @param g Graphics
	 */
	public void drawPoints(Graphics g) {
		if (costs.size() == 1) {
			Color oldC = g.getColor();
			g.setColor(Color.BLUE);
			g.drawRect(BORDER, BORDER+1, getWidth()-2*BORDER-2, getHeight()-2*BORDER-1);
			g.setColor(oldC);
			return;
		} else if (costs.size() < 1)
			return;
		int size = costs.size();
		// Points on the graph are computed & added to the polygons
		int nPoints = size+2;
		int [] xPoints = new int [nPoints];
		int [] yPoints = new int [nPoints];
		Iterator<Double> it = costs.iterator();
		for(int i = 0; i < size; i++) {
			double currCost = it.next();
			if (i == 0) {
				xPoints[i] = BORDER;
				yPoints[i] = BORDER+1;
			} else {
				xPoints[i] = (int) (BORDER+1+(getWidth()-2*BORDER-2)*(i+1.0)/size);
				yPoints[i] = (int) (getHeight()-BORDER-1-(getHeight()-2*BORDER-2)*currCost/maxCost);
			}
		}
		// Bottom left & bottom right points added so that the
		// entire area under the graph can be filled.
		xPoints[nPoints-2] = getWidth()-BORDER-1;
		yPoints[nPoints-2] = getHeight()-BORDER;
		xPoints[nPoints-1] = BORDER;
		yPoints[nPoints-1] = getHeight()-BORDER;
		Color oldC = g.getColor();
		g.setColor(Color.BLUE);
		g.drawPolygon(xPoints, yPoints, nPoints);
		g.setColor(oldC);
	}
	
	/**
	 * Paints the graph, overrides panels paint method
	 * 
	 * @param g Graphics
	 */
	public synchronized void paint(Graphics g) {
		drawPoints(g);
		drawAxes(g);
		drawCostMarker(g);
	}

}
