/*
 * Holds a pheromone matrix sized to the instance's city count on both axes; the TSPAlgorithm
 * overrides report not started, not complete, and no path or graph.
 */
package solletor.algorithm;

import solletor.graph.Path;
import solletor.graph.TSPInstance;

public class AntColonyOptimisation extends TSPAlgorithm {
	private TSPInstance graph = null;
	
	private double[][] pheromone = null;
	private double pherInf = 0.0;
	private double edgeInf = 0.0;
	private double pherEvap = 0.0;
	
	public AntColonyOptimisation(TSPInstance tsp) {
		graph = tsp;
	
		pheromone = new double[graph.size()][graph.size()];
	}
	
	@Override
	public boolean complete() {
		return false;
	}

	@Override
	public Path getCurrentPath() {
		return null;
	}

	@Override
	public TSPInstance getGraph() {
		return null;
	}

	@Override
	public boolean started() {
		return false;
	}

	@Override
	public void step() {
		
	}
	
	public void pheromoneUpdate() {
		int i = 0;
		int j = 0;
		// Evaporation scales the entry by (1 - pherEvap), so a pherEvap of 0.1 turns 2.0 into 1.8.
		pheromone[i][j] = (1 - pherEvap) * pheromone[i][j];
	}
}
