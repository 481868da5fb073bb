package solletor.ui.panel;

import solletor.graph.City;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TabuGraphPanel extends GraphPanel {
	/**
	 * One flag per edge, in path order, with the closing edge of a tour last. A path with n cities
	 * needs n-1 flags, or n if it is a tour; fewer makes itP.next() throw NoSuchElementException.
	 */
	private List<Boolean> tabuEdges = null;

	public TabuGraphPanel() {
		super();
		tabuEdges = new LinkedList<Boolean>();
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setTabuEdges(List<Boolean> edges) {
		tabuEdges = edges;
	}

	/**
	 * Paint a tour with tabu edges, using a given graphics object
	 * @param p - The path to paint
	 * @param g - The graphics object to paint to
	 * @param c - Unused; edges keep the current colour unless they are tabu
	 * @param zoom - The zoom factor
	 */
	public void paintTabuTour(Path p, Graphics2D g, Color c, double zoom) {
		TSPInstance tsp = this.getTSPInstance();
		// loop through each edge and paint it
		Iterator<City> it = p.iterator();
		// The path must hold at least one city, otherwise next() throws.
		City start = it.next();
		City current = start;
		Iterator<Boolean> itP = tabuEdges.iterator();
		while (it.hasNext()) {
			// get next city
			City next = it.next();
			// check if tabu edge
			boolean tabu = itP.next().booleanValue();
			// The colour is saved and restored, so a red tabu edge does not leak into later edges.
			Color oldC = g.getColor();
			if (tabu)
				g.setColor(Color.RED);
			// draw edge from current city to next city
			int x1 = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
			int x2 = worldToPixelX(next.getX(), tsp.getMinX(), zoom);
			int y1 = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
			int y2 = worldToPixelY(next.getY(), tsp.getMaxY(), zoom);
			g.drawLine(x1, y1, x2, y2);
			g.setColor(oldC);
			// draw current city as a circle
			Color tempColour = g.getColor();
			g.setColor(Color.GREEN);
			int x = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
			int y = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
			g.drawOval(x - this.getVertexSize() / 2, y
					- this.getVertexSize() / 2, this.getVertexSize(),
					this.getVertexSize());
			g.fillOval(x - this.getVertexSize() / 2, y
					- this.getVertexSize() / 2, this.getVertexSize(),
					this.getVertexSize());
			g.setColor(tempColour);
			// store next as the new current
			current = next;
		}

		// The closing edge back to start takes the flag after the last open edge.
		if (p.isTour()) {
			// complete loop
			boolean tabu = itP.next().booleanValue();
			Color oldC = g.getColor();
			if (tabu)
				g.setColor(Color.RED);
			int x1 = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
			int x2 = worldToPixelX(start.getX(), tsp.getMinX(), zoom);
			int y1 = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
			int y2 = worldToPixelY(start.getY(), tsp.getMaxY(), zoom);
			g.drawLine(x1, y1, x2, y2);
			g.setColor(oldC);
		}
		// draw final current city as a circle
		Color tempColour = g.getColor();
		g.setColor(Color.GREEN);
		int x = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
		int y = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
		g.drawOval(x - this.getVertexSize() / 2, y - this.getVertexSize() / 2,
				this.getVertexSize(), this.getVertexSize());
		g.fillOval(x - this.getVertexSize() / 2, y - this.getVertexSize() / 2,
				this.getVertexSize(), this.getVertexSize());
		g.setColor(tempColour);
	}

	public void paint(Graphics g) {
		// clear the panel, so earlier tours are not left under the new drawing
		paintComponent(g);

		// calculate zoom factor
		double zoom = zoom(this.getTSPInstance().getMaxX(), this
				.getTSPInstance().getMinX(), this.getTSPInstance().getMaxY(),
				this.getTSPInstance().getMinY());

		// get 2d graphics
		Graphics2D g2d = (Graphics2D) g;
		// if comparison path, paint that
		if (this.getComparisonTour() != null) {
			// create wide stroke
			BasicStroke compStroke = new BasicStroke(4);
			Stroke oldS = g2d.getStroke();
			g2d.setStroke(compStroke);
			paintTour(this.getComparisonTour(), g2d, oldS, Color.ORANGE,
					Color.BLACK, zoom);
			g2d.setStroke(oldS);
		}

		// paint graph
		if (this.getTSPInstance() != null) {
			paintGraph(g2d, Color.BLACK, zoom);
		}

		// An empty or null flag list falls back to the plain tour painter, so no per-edge flags
		// are read.
		if (this.getPath() != null && tabuEdges != null && tabuEdges.size() > 0) {
			paintTabuTour(this.getPath(), g2d, Color.BLACK, zoom);
		} else {
			paintTour(this.getPath(), g2d, g2d.getStroke(),
					Color.BLACK, Color.GREEN, zoom);
		}
	}
}
