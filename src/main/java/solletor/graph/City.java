/*
 * Holds one city as a coordinate point plus its number in the TSP instance; two cities are equal
 * only when both the coordinates and the number match.
 */
package solletor.graph;

import java.awt.geom.Point2D;

public class City
{
	
	private Point2D location;		// coordinates of the city
	private int index;				// number of the city in the TSP instance
	
	
	public City(double x, double y, int ind)
	{
		location = new Point2D.Double(x, y);
		index = ind;
	}
	
	
	public Point2D getPoint()
	{
		double x = location.getX();
		double y = location.getY();
		
		// Builds a new point instead of returning location, so callers cannot move the city by
		// changing the result.
		return new Point2D.Double(x, y);
	}

	
	public double getX()
	{
		return location.getX();
	}
	
	
	public double getY()
	{
		return location.getY();
	}
	
	
	public int getIndex()
	{
		return index;
	}
	
	
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		City c = (City)obj;
		
		if (!location.equals(c.getPoint()))
			return false;
		
		if (index != c.getIndex())
			return false;
		
		return true;
	}
	
	
	public String toString()
	{
		return index + " " + location.getX() + " " + location.getY();
	}
}
