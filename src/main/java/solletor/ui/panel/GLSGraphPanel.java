/*
 * Extends GraphPanel to draw guided local search state, giving each edge of the current path a
 * line width taken from a penalty list. paint clears the panel, works out the zoom, draws any
 * comparison tour in wide orange, then the graph, then the path with penalty widths when penalties
 * are present and as a plain tour otherwise. The penalty list must follow the path's edges in
 * order, with one more entry for the closing edge when the path is a tour.
 */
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

public class GLSGraphPanel extends GraphPanel {
	
	private List<Integer> penalties = null;
	
	
	
	public GLSGraphPanel() {
		super();
		penalties = new LinkedList<Integer>();
	}
	
	public void setPenalties(List<Integer> penaltyList) {
		// The caller's list is kept by reference, so later changes to it show at the next paint.
		penalties = penaltyList;
	}
	
	/**
	 * Paints the path with each edge's stroke width set by its penalty.
	 */
public void paintPenaltyTour(Path path, Graphics2D g, Stroke cityS, Color colour, double zoom) {
		
		TSPInstance tsp = getTSPInstance();
		
		
		
		// The path must hold at least one city, or this first next() fails.
		Iterator<City> it = path.iterator();
		City start = it.next();
		City current = start;
		// One penalty is taken per edge; fewer penalties than edges makes itP.next() throw
		// NoSuchElementException.
		Iterator<Integer>itP = penalties.iterator();
		
		Color oldColour = g.getColor();
		g.setColor(colour);
		
		Stroke oldStroke = g.getStroke();
		
		while(it.hasNext()) {
			City next = it.next();
			int pen = itP.next();
			// The penalty becomes the stroke width, so a penalty of 3 draws a 3-unit-wide line and
			// 0 the thinnest line possible.
			BasicStroke bs = new BasicStroke(pen,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
			g.setStroke(bs);
			int x1 = worldToPixelX(current.getX(),tsp.getMinX(),zoom);
			int x2 = worldToPixelX(next.getX(),tsp.getMinX(),zoom);
			int y1 = worldToPixelY(current.getY(),tsp.getMaxY(),zoom);
			int y2 = worldToPixelY(next.getY(),tsp.getMaxY(),zoom);
			g.drawLine(x1, y1, x2, y2);
			
			// The city at the start of the edge is drawn after the edge so its dot sits on top of
			// the line.
			Stroke oldS = g.getStroke();
			g.setStroke(cityS);
			Color tempColour = g.getColor();
			g.setColor(Color.GREEN);
			int x = this.worldToPixelX(current.getX(), tsp.getMinX(), zoom);
			int y = this.worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
			g.drawOval(x-getVertexSize()/2, y-getVertexSize()/2, getVertexSize(), getVertexSize());
			g.fillOval(x-getVertexSize()/2, y-getVertexSize()/2, getVertexSize(), getVertexSize());		
			g.setColor(tempColour);
			
			g.setStroke(oldS);
			
			current = next;
		}
		if (path.isTour()) {
			// A closed tour needs one extra penalty for the edge from the last city back to the
			// first.
			int pen = itP.next();
			BasicStroke bs = new BasicStroke(pen,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
			g.setStroke(bs);
			int x1 = worldToPixelX(current.getX(),tsp.getMinX(),zoom);
			int x2 = worldToPixelX(start.getX(),tsp.getMinX(),zoom);
			int y1 = worldToPixelY(current.getY(),tsp.getMaxY(),zoom);
			int y2 = worldToPixelY(start.getY(),tsp.getMaxY(),zoom);
			g.drawLine(x1, y1, x2, y2);
		}
		// The loop only marks the start city of each edge, so the last city is drawn here; for a
		// one-city path it is the only one drawn.
		Stroke oldS = g.getStroke();
		g.setStroke(cityS);
		Color tempColour = g.getColor();
		g.setColor(Color.GREEN);
		int x = this.worldToPixelX(current.getX(), tsp.getMinX(), zoom);
		int y = this.worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
		g.drawOval(x-getVertexSize()/2, y-getVertexSize()/2, getVertexSize(), getVertexSize());
		g.fillOval(x-getVertexSize()/2, y-getVertexSize()/2, getVertexSize(), getVertexSize());		
		g.setColor(tempColour);
		
		g.setStroke(oldS);
		
		// Restores the stroke and colour in place on entry, so later drawing with g is unaffected.
		g.setStroke(oldStroke);
		g.setColor(oldColour);
	}

	
	

	public void paint(Graphics g) {
		// Clears the panel, so earlier tours are not left under the new drawing.
		paintComponent(g);

		// The zoom needs the instance's bounds, so an instance must be set before painting.
		double zoom = zoom(getTSPInstance().getMaxX(), getTSPInstance().getMinX(),
				getTSPInstance().getMaxY(), getTSPInstance().getMinY());
		
		
		Graphics2D g2d = (Graphics2D) g;
		
		// The comparison tour is drawn first so the graph and the current path end up on top of
		// it.
		if (getComparisonTour() != null) {
			BasicStroke compStroke = new BasicStroke(4.0f);
			Stroke oldS = g2d.getStroke();
			g2d.setStroke(compStroke);
			paintTour(getComparisonTour(), g2d, oldS, Color.ORANGE, Color.BLACK, zoom);
			g2d.setStroke(oldS);
		}
		
		if (getTSPInstance() != null)

			paintGraph(g2d, Color.BLACK, zoom);
	
		// An empty or null penalty list falls back to the plain tour with green cities.
		if (getPath() != null && penalties != null && penalties.size() > 0)
			
			paintPenaltyTour(getPath(), g2d, g2d.getStroke(), Color.BLACK, zoom);
			
		else
		
			paintTour(getPath(), g2d, g2d.getStroke(), Color.BLACK, Color.GREEN, zoom);

	}

}
