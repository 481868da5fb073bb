package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayPath;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class implements a simple nearest-neighbor approximation algorithm for 
 * TSP.
 * 
 */
public class NearestNeighbour extends TSPAlgorithm
{
	/**
	 * The graph and tour objects.
	 */
	private TSPInstance graph = null;
	private Path path = null;
	
	// Unvisited nodes.
	private ArrayList<City> unvisited = null;
	
	// The current node.
	private City last = null;
	
	// Completion & progress flags.
	private boolean started = false, complete = false;
	
	// Step counter for distributing work over multiple steps.
	private int step = 0;
	
	/**
	 * Constructor for algorithm.
	 * 
	 * @param tsp	The TSP path as a graph.
	 */
	public NearestNeighbour(TSPInstance tsp)
	{
		// Store the graph for later use.
		graph = tsp;
		
		// Add the unvisited nodes.
		unvisited = new ArrayList<City>(graph.size());
		
		for (int i = 0; i < graph.size(); i++)
		{
			unvisited.add(tsp.get(i));
		}
		
		// Set-up for current path.
		path = new InverseArrayPath(tsp);
	}

	@Override
	public boolean started()
	{
		return started;
	}

	@Override
	public boolean complete()
	{
		return complete;
	}
	
	private void visitFirst()
	{
		Random rand = new Random();
		// The start is random, so runs differ. nextInt throws IllegalArgumentException when the
		// graph has no cities.
		int start = rand.nextInt(unvisited.size());
		
		// Set the first node.
		path.addToEnd(unvisited.get(start));
		
		// Store it.
		last = unvisited.get(start);
		
		// Remove it from unvisited nodes.
		unvisited.remove(start);
		
		// Set the started flag.
		started = true;
		
		// Set the next step flag; a one-city path is already full.
		step = unvisited.isEmpty() ? Integer.MAX_VALUE : 1;
	}
	
	private void visitNearestNeighbour()
	{
		// Loop through all unvisited nodes and find the node with lowest
		// distance to previous node.
		double minDist = Double.MAX_VALUE;
		int minNode = -1;
		
		for (int i = 0; i < unvisited.size(); i++)
		{
			// Compare distance to current node.
			double dist = graph.distance(last, unvisited.get(i));
			
			// Strict <, so the first of equally near cities wins.
			if (dist < minDist)
			{
				minDist = dist;
				minNode = i;
			}
		}
		
		// Add the node to the path.
		path.addToEnd(unvisited.get(minNode));
		
		// Store it.
		last = unvisited.get(minNode);
		
		// Remove it from unvisited nodes.
		unvisited.remove(minNode);
		
		// Pass the complete flag if needed.
		if (path.size() == graph.size())
		{
			// The next step call turns the finished path into a tour.
			step = Integer.MAX_VALUE;
		}
		else
		{
			// Do the next step, otherwise.
			step = 1;
		}
	}

	@Override
	public void step()
	{
		// Two different execution phases. Finishing is more complex due to
		// the nature of the Path class and algorithm - have to create a tour.
		if (step == 0) visitFirst();
		else if (step == 1) visitNearestNeighbour();
		else if (step == Integer.MAX_VALUE)
		{
			// Every later call rebuilds the tour from the current path, which by then is already a
			// tour with the same cities.
			complete = true;
			
			// Hide this complexity from the GUI by just returning a tour.
			InverseArrayTour t = new InverseArrayTour(path.getTSPInstance());
			
			for (City c : path)
			{
				t.addToEnd(c);
			}
			
			path = t;
			return;
		}
	}
	
	@Override
	public TSPInstance getGraph()
	{
		return graph;
	}
	
	@Override
	public Path getCurrentPath()
	{
		// path is an InverseArrayPath until completion and an InverseArrayTour after, which each
		// cast relies on. A copy is returned so callers do not share the working object.
		if (! path.isTour())
		{
			return new InverseArrayPath((InverseArrayPath)path);
		}
		else
		{
			return new InverseArrayTour((InverseArrayTour)path);
		}
	}
}
