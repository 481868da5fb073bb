package solletor.algorithm;

import solletor.graph.City;
import solletor.graph.InverseArrayPath;
import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class implements the random search algorithm.
 * This effectively just builds a path randomly without 
 * a repetition of any nodes.
 */
public class RandomSearch extends TSPAlgorithm
{
	
	/**
	 * The graph and Path objects that this algorithm works on.
	 */
	private TSPInstance graph = null;
	private Path path = null;
	
	// Progress & completion flags.
	private boolean started = false;
	private boolean complete = false;
	
	// The remaining set of unvisited cities.
	private ArrayList<City> unvisited = null;
	
	// Step counter.
	private int step = 0;
	
	/**
	 * Constructor for the search.
	 * 
	 * @param tsp  The TSPInstance object that this algorithm will operate on.
	 */
	public RandomSearch(TSPInstance tsp)
	{
		graph = tsp;
		
		unvisited = new ArrayList<City>(tsp.size());
		
		// Set up the remaining unvisited cities.
		for (int i = 0; i < tsp.size(); i++)
		{
			unvisited.add(tsp.get(i));
		}
		
		path = new InverseArrayPath(tsp);
	}
	
	/* -- Abstract class methods overridden below. ---------------------------*/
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
		// nextInt throws IllegalArgumentException when the graph has no cities.
		int start = rand.nextInt(unvisited.size());
		
		// Set the first node.
		path.addToEnd(unvisited.get(start));
		
		// Remove it from unvisited nodes.
		unvisited.remove(start);
		
		// Set the started flag.
		started = true;
		
		// Set the next step flag; a one-city path is already full.
		step = unvisited.isEmpty() ? Integer.MAX_VALUE : 1;
	}
	
	private void visitRandom()
	{
		// Select a node at random.
		int nextCity = -1;
		
		Random rand = new Random();
		// Any unvisited city is equally likely, and distances are never used.
		nextCity = rand.nextInt(unvisited.size());
			
		// Add the node to the path.
		path.addToEnd(unvisited.get(nextCity));
		
		// Remove it from unvisited nodes.
		unvisited.remove(nextCity);
		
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
		// Pick the first node, then add random nodes until the path is full.
		if (step == 0) visitFirst();
		else if (step == 1) visitRandom();
		else if (step == Integer.MAX_VALUE)
		{
			complete = true;
			
			// Hide this complexity from the GUI by just returning a tour.
			InverseArrayTour t = new InverseArrayTour(graph);
			for (City c : path) t.addToEnd(c);
			path = t;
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
		// path is an InverseArrayPath until completion and an InverseArrayTour after.
		if (! path.isTour()) return new InverseArrayPath((InverseArrayPath) path);
		return new InverseArrayTour((InverseArrayTour) path);
	}
}
