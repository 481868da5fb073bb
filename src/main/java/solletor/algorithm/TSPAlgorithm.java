package solletor.algorithm;

import solletor.graph.Path;
import solletor.graph.TSPInstance;

/**
 * This abstract class defines the interface that all TSP algorithms must 
 * implement.
 * 
 */
public abstract class TSPAlgorithm
{
	/**
	 * This method returns whether the algorithm has begun execution.
	 * 
	 * @return  true  if the algorithm has started.
	 *          false if it has not yet started.
	 */
	public abstract boolean started();
	
	/**
	 * This method returns whether the algorithm has finished execution.
	 * 
	 * @return  true  if the algorithm has finished.
	 *          false if it has not yet finished.
	 */
	public abstract boolean complete();
	
	/**
	 * This method executes the next step in the algorithms execution.
	 */
	public abstract void step();
	
	/**
	 * This method returns the TSPInstance object being worked on.
	 * 
	 * @return  The TSPInstance object being operated on.
	 */
	public abstract TSPInstance getGraph();
	
	/**
	 * This method returns the current 'best' Path according to the algorithm
	 * for drawing purposes.
	 * 
	 * @return  The current Path object.
	 */
	public abstract Path getCurrentPath();
}
