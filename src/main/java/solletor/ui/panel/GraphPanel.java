package solletor.ui.panel;

import solletor.graph.City;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * Class to draw TSP instance along with optimal tour.
 */
public class GraphPanel extends JPanel {
	
	/**
	 * Also used as the margin in worldToPixelX/Y, and subtracted from the panel size in zoom once
	 * for each side.
	 */
	private int ovalSize = 7; /**< Size of oval which represents a city.*/
	
	private Path path = null; /**< Current path.*/
	private Tour comparisonTour = null; /**< Tour to compare to current path.*/
	private Tour bestTour = null; /**< Best tour found.*/
	private TSPInstance tsp = null; /**< TSP instance.*/
	
	/**
	 * Get TSP instance.
	 */
	public TSPInstance getTSPInstance() {
		return tsp;
	}
	
	/**
	 * Set TSP instance.
	 */
	public void setTSPInstance(TSPInstance instance) {
		tsp = instance;
		repaint();
	}
	
	/**
	 * Get current path.
	 */
	public Path getPath() {
		return path;
	}
	
	/**
	 * Set current path.
	 */
	public void setPath(Path newPath) {
		path = newPath;
		repaint();
	}
	
	/**
	 * Get tour to be compared to current path.
	 */
	public Tour getComparisonTour() {
		return comparisonTour;
	}
	
	/**
	 * Set tour to be compared to current path.
	 */
	public void setComparisonTour(Tour tour) {
		comparisonTour = tour;
		repaint();
	}
	
	public Tour getBestTour() {
		return bestTour;
	}
	
	public void setBestTour(Tour tour) {
		// No repaint here, so a new best tour appears only at the next repaint.
		bestTour = tour;
	}
	
	/**
	 * Get size of circle representing city.
	 */
	public int getVertexSize() {
		return ovalSize;
	}
	
	/**
	 * Set size of circle representing city.
	 */
	public void setVertexSize(int size) {
		ovalSize = size;
		repaint();
	}
	
	/**
	 * Draw city instances.
	 * @param graphics Graphics object to draw cities.
	 * @param colour Colour to draw cities.
	 * @param zoom Factor that scales all pixel measurements of map.
	 */
	public void paintGraph(Graphics2D graphics, Color colour, double zoom) {
		Color oldColour = graphics.getColor();
		
		graphics.setColor(colour);
		// Requires tsp to be non-null; paint checks this before calling.
		for(City city : tsp) {
			//get pixel location of city
			int x = worldToPixelX(city.getX(), tsp.getMinX(), zoom);
			int y = worldToPixelY(city.getY(), tsp.getMaxY(), zoom);

			//draw oval at city's pixel location
			graphics.drawOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
			graphics.fillOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
		}
		
		graphics.setColor(oldColour);
	}
	
	/**
	 * Draw a given path onto the panel.
	 * @param tourPath Path instance to draw.
	 * @param graphics Graphics object to draw path onto.
	 * @param cityS Stroke instance to draw cities.
	 * @param colour Colour instance to draw path.
	 * @param cityCol Colour instance to draw cities.
	 * @param zoom Factor that scales all pixel measurements of map.
	 */
	public void paintTour(Path tourPath, Graphics2D graphics, Stroke cityS, Color colour, Color cityCol, double zoom) {
		// An empty path draws nothing. A single-city path skips the loop and draws only that city.
		if(tourPath.size() > 0) {
			Iterator<City> it = tourPath.iterator();
			City start = it.next();
			City current = start;
			Color oldColour = graphics.getColor();
			
			graphics.setColor(colour);
			// Each pass draws an edge and the city at its start, so the last city is drawn after
			// the loop.
			while(it.hasNext()) {
				City next = it.next();
				
				//calculate pixel coordinates
				int x1 = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
				int x2 = worldToPixelX(next.getX(), tsp.getMinX(), zoom);
				int y1 = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
				int y2 = worldToPixelY(next.getY(), tsp.getMaxY(), zoom);
				
				//draw line between cities
				graphics.drawLine(x1, y1, x2, y2);
				
				//draw city
				Stroke oldS = graphics.getStroke();
				graphics.setStroke(cityS);
				Color tempColour = graphics.getColor();
				graphics.setColor(cityCol);
				
				int x = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
				int y = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
				
				graphics.drawOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
				graphics.fillOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
				
				graphics.setColor(tempColour);
				graphics.setStroke(oldS);
				
				current = next;
			}
			
			//close tour if you have a valid tour
			if(tourPath.isTour()) {
				int x1 = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
				int x2 = worldToPixelX(start.getX(), tsp.getMinX(), zoom);
				int y1 = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
				int y2 = worldToPixelY(start.getY(), tsp.getMaxY(), zoom);
				
				graphics.drawLine(x1, y1, x2, y2);
			}
			
			//draw last city
			Stroke oldS = graphics.getStroke();
			graphics.setStroke(cityS);
			Color tempColour = graphics.getColor();
			graphics.setColor(cityCol);
			
			int x = worldToPixelX(current.getX(), tsp.getMinX(), zoom);
			int y = worldToPixelY(current.getY(), tsp.getMaxY(), zoom);
			
			graphics.drawOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
			graphics.fillOval(x - ovalSize/2, y - ovalSize/2, ovalSize, ovalSize);
			
			graphics.setColor(tempColour);
			graphics.setStroke(oldS);
			
			graphics.setColor(oldColour);
		}
	}
	
	@Override
	public void paint(Graphics graphics) {
		// Clears the panel, so earlier tours are not left under the new drawing.
		paintComponent(graphics);
		if(tsp != null){
			double zoom = zoom(tsp.getMaxX(), tsp.getMinX(), tsp.getMaxY(), tsp.getMinY());
			Graphics2D g2d = (Graphics2D) graphics;

			if(comparisonTour != null) {
				BasicStroke compStroke = new BasicStroke(4.0f);
				Stroke oldS = g2d.getStroke();
				g2d.setStroke(compStroke);
				// Edges use the 4px stroke and cities the original stroke. Both tours are drawn
				// before the graph and current path, so they sit underneath.
				paintTour(comparisonTour, g2d, oldS, Color.ORANGE, Color.BLACK, zoom);
				g2d.setStroke(oldS);
			}
			
			if(bestTour != null) {
				BasicStroke compStroke = new BasicStroke(4.0f);
				Stroke oldS = g2d.getStroke();
				g2d.setStroke(compStroke);
				paintTour(bestTour, g2d, oldS, Color.GRAY, Color.BLACK, zoom);
				g2d.setStroke(oldS);
			}
			
			paintGraph(g2d, Color.BLACK, zoom);
			
			if(path != null) {
				paintTour(path, g2d, g2d.getStroke(), Color.BLACK, Color.GREEN, zoom);
			}
		}
	}
	
	/**
	 * Determines the zoom level to set graph to for the given panel size.
	 * @param xMax Maximum x-coordinate on map.
	 * @param xMin Minimum x-coordinate on map.
	 * @param yMax Maximum y-coordinate on map.
	 * @param yMin Minimum y-coordinate on map.
	 * @return The zoom level.
	 */
	public double zoom(double xMax, double xMin, double yMax, double yMin) {

		// A margin of ovalSize is kept on each side. Example: 400 px wide with ovalSize 7 leaves
		// 386 px. An x range of 100 then gives xZoom 3.86.
		int width = getWidth()-2*ovalSize;
		int height = getHeight()-2*ovalSize;
		// If every city shares one x, the double division gives Infinity and the y zoom is chosen;
		// if both ranges are zero, the zoom is infinite.
		double xZoom = width / (xMax - xMin);
		double yZoom = height / (yMax - yMin);
		
		//some graphs are more horizontal/vertical than others.
		//As a result, some cities will be drawn off screen/near the edge of the panel if this is not taken into account.
		if(xZoom < yZoom) {
			return xZoom;
		}
		else {
			return yZoom;
		}
	}
	
	/**
	 * Takes worlds x coordinate and maps to pixel location for JPanel.
	 * @param x x-coordinate on map.
	 * @param xMin Minimum x-coordinate on map.
	 * @param zoom The zoom level to translate x by.
	 * @return Pixel location of x-coordinate.
	 */
	public int worldToPixelX(double x, double xMin, double zoom) {
		//we translate by oval size to keep cities clear of the panel edge
		return (int) (ovalSize + ((x-xMin) * zoom) ); 
	}
	
	/**
	 * Takes worlds y coordinate and maps to pixel location for JPanel.
	 * @param y y-coordinate on map.
	 * @param yMax Maximum y-coordinate on map.
	 * @param zoom The zoom level to translate y by.
	 * @return Pixel location of y-coordinate.
	 */
	public int worldToPixelY(double y, double yMax, double zoom) {
		//we translate by oval size to keep cities clear of the panel edge
		return (int) (ovalSize + ((yMax-y) * zoom) ); 
	}
}
