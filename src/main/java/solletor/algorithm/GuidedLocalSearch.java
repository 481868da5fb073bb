/*
 * Runs guided local search with 2-opt moves. Each exploration call applies the position pair whose
 * move most lowers an augmented cost: the tour cost change plus lambda times the change in edge
 * penalties. After every call, the edges of highest utility (length divided by one plus penalty)
 * have their penalties raised, which steers later moves away from them. currentTour is edited in
 * place, while bestTour keeps the tour with the lowest real cost seen. After iterLimit calls the
 * search stops and currentTour is set to bestTour.
 */
package solletor.algorithm;

import solletor.graph.InverseArrayTour;
import solletor.graph.Path;
import solletor.graph.TSPInstance;
import solletor.graph.Tour;

import java.util.LinkedList;
import java.util.List;

public class GuidedLocalSearch extends TSPAlgorithm {
	private Tour currentTour = null;
	private Tour bestTour = null;
	private boolean started = false;
	private boolean complete = false;
	/**
	 * Penalty counts per edge, indexed by city index on both axes and kept symmetric; the array is
	 * sized by tour length, so city indices must be below the city count.
	 */
	private int[][] penalty = null;
	/**
	 * Weight of penalties in the augmented cost; it stays 0 until the first increasePenalties
	 * call, so the first exploration uses plain cost deltas.
	 */
	private int lambda = 0;
	private int step = 0;
	private int iterCount = 0;
	private int iterLimit = 0;
	private double lambdaCoeff = 0.3;
	
	public GuidedLocalSearch(Tour t){
		super();
		this.currentTour = t;
		// The cast requires the tour passed in to be an InverseArrayTour; any other Tour throws
		// ClassCastException.
		this.bestTour = new InverseArrayTour((InverseArrayTour) t);
		this.penalty = new int[currentTour.size()][currentTour.size()];
		for (int i = 0; i < penalty.length; i++){
			for (int j = 0; j < penalty[i].length; j++){
				penalty[i][j] = 0;
			}
		}
		// Defaults to five explorations per city, for example 100 for a 20-city tour.
		iterLimit = this.currentTour.size()*5;
	}
	
	@Override
	public boolean started() {
		return started;
	}

	@Override
	public boolean complete() {
		return complete;
	}

	@Override
	public synchronized void step() {
		if (step == 0){
			initialise();
		} else if (step == 1){
			exploreNeighbourhood();
		} else if (step == 2){
			increasePenalties();
		} else {
			currentTour = this.bestTour;
		}
	}
	
	private void initialise(){
		started = true;
		step = 1;
	}
	
	private void exploreNeighbourhood(){
		int bestVert1 = -1;
		int bestVert2 = -1;
		double minDelta = 0;
		
		for (int i = 0; i < this.currentTour.size() - 1; i++){
			for (int j = i+1; j < this.currentTour.size(); j++){
				double delta = penaltyDelta(i, j);

				if (delta < minDelta){
					bestVert1 = i;
					bestVert2 = j;
					minDelta = delta;
				}
			}
		}
		
		// Only an augmented improvement is applied; bestTour is replaced only when the real cost
		// also drops, because a move favoured by the penalties can raise it.
		if (minDelta < 0){
			currentTour.twoOpt(bestVert1, bestVert2);
			
			if (currentTour.cost() < bestTour.cost()){
				bestTour = new InverseArrayTour((InverseArrayTour) currentTour);
			}
			step = 1;
		}
		
		// Increase penalties and increment counter.
		this.increasePenalties();
		iterCount++;
		
		// Stop when iteration limit is reached.
		if (iterCount >= iterLimit){
			// bestTour is assigned by reference, so both fields now name the same tour object.
			currentTour = bestTour;
			complete = true;
			step = Integer.MAX_VALUE;
		}
	}
	
	private double penaltyDelta(int i, int j){
		
		double costDelta = 0;
		int iPred = -1;
		int jSucc = -1;
		double breakPenalty = 0; //Penalty of broken edges
		double joinPenalty = 0; //Penalty of joined edges
		double penaltyDelta = 0;
				
		//Set predecessor and successor of a and b 
		if (i == 0){
			iPred = this.currentTour.size()-1;
		} else {
			iPred = i-1;
		}
		
		if (j == this.currentTour.size() - 1){
			jSucc = 0;
		} else {
			jSucc = j + 1;
		}
		
		//If i = 0 and j = end, don't increase (or it will cancel out)
		if (i == 0 && j == this.currentTour.size() - 1){
			// Here iPred is j and jSucc is i, so the move would reverse the whole tour, which
			// gives the same cycle.
			return 0;
		}
		
		//Calc the delta for the cost of the 2-opt
		costDelta = this.currentTour.twoOptDelta(i, j);
		
		//Calc penalties for current edges
		breakPenalty = this.penalty[this.currentTour.get(i).getIndex()][this.currentTour.get(iPred).getIndex()] 
				+ this.penalty[this.currentTour.get(j).getIndex()][this.currentTour.get(jSucc).getIndex()];
		
		//Calc penalties for joining edges
		joinPenalty = this.penalty[this.currentTour.get(iPred).getIndex()][this.currentTour.get(j).getIndex()] 
				+ this.penalty[this.currentTour.get(i).getIndex()][this.currentTour.get(jSucc).getIndex()];

		// Scaling by lambda puts penalties in cost units; one more penalty point on a joined edge
		// with lambda 15 adds 15.
		penaltyDelta = (joinPenalty - breakPenalty) * this.lambda;
		
		return costDelta + penaltyDelta;
	}
	
	private void increasePenalties(){
		// lambda is lambdaCoeff times the mean edge length, truncated to an int. A cost of 1000
		// over 20 cities with 0.3 gives 15, and a mean edge below 1/lambdaCoeff gives 0.
		lambda = (int) (this.lambdaCoeff * (float) (currentTour.cost()/currentTour.size()));
		double util = 0;
		// Holds the positions of every edge tied at the current maximum utility; there is at most
		// one entry per position, so size n suffices.
		int[] utilArr = new int[currentTour.size()];
		int utilArrSize = 0;
		double maxUtil = 0;
		
		//Calc utils for current Tour 
		for (int i = 0; i < this.currentTour.size(); i++){
			//Calc utility of the edge leaving city i
			if (i == this.currentTour.size()-1){
				// Utility is edge length divided by one more than its penalty, so an unpenalised
				// edge's utility is its length.
				util = (float) (this.currentTour.getTSPInstance().distance(this.currentTour.get(i), this.currentTour.get(0)) / (float) (1 + this.penalty[this.currentTour.get(i).getIndex()][this.currentTour.get(0).getIndex()]));
			} else {
				util = (float) (this.currentTour.getTSPInstance().distance(this.currentTour.get(i), this.currentTour.get(i+1)) / (float) (1 + this.penalty[this.currentTour.get(i).getIndex()][this.currentTour.get(i+1).getIndex()]));
			}
			
			// While maxUtil is still 0, the equality branch also collects zero-utility edges; a
			// later positive utility resets the array to one entry.
			if (util > maxUtil){
				utilArr[0] = i;
				utilArrSize = 1;
				maxUtil = util;
			} else if (util == maxUtil) {
				utilArr[utilArrSize++] = i;
			}
		}
		
		//Increase all penalties with maximum util
		for (int i = 0; i < utilArrSize; i++){
			int vert1 = utilArr[i];
			int vert2 = -1;
			if (vert1 == this.currentTour.size() - 1){
				vert2 = 0;
			} else {
				vert2 = vert1 + 1;
			}
			// Both directions are incremented so the matrix stays symmetric whichever way an edge
			// is looked up.
			this.penalty[this.currentTour.get(vert1).getIndex()][this.currentTour.get(vert2).getIndex()]++;
			this.penalty[this.currentTour.get(vert2).getIndex()][this.currentTour.get(vert1).getIndex()]++;
		}
		
		step = 1;
	}
	
	/**
	 * Sets every penalty back to 0, matching the state at construction.
	 */
	private void resetPenalties() {
		
		for (int i = 0; i < this.penalty.length; i++){
			for (int j = 0; j < this.penalty[i].length; j++){
				this.penalty[i][j] = 0;
			}
		}
		
	}

	@Override
	public Path getCurrentPath() {
		return new InverseArrayTour((InverseArrayTour) this.currentTour);
	}
	
	public Tour getBestTour(){
		return new InverseArrayTour((InverseArrayTour) this.bestTour);
	}
	
	public int getIterationLimit(){
		return this.iterLimit;
	}
	
	public void setIterationLimit(int l){
		this.iterLimit = l;
	}
	
	public double getLambdaCoefficient(){
		return this.lambdaCoeff;
	}
	
	public void setLambdaCoefficient(double d){
		this.lambdaCoeff = d;
	}
	
	/**
	 * Lists the penalty of each tour edge in tour order; the last entry is the edge from the final
	 * city back to the first.
	 */
	public List<Integer> getCurrentTourPenalties(){
		LinkedList<Integer> l = new LinkedList<Integer>();
		for (int i = 0; i < currentTour.size() - 1; i++){
			l.add(this.penalty[this.currentTour.get(i).getIndex()][this.currentTour.get(i + 1).getIndex()]);
		}
		l.add(this.penalty[this.currentTour.get(this.currentTour.size() - 1).getIndex()][this.currentTour.get(0).getIndex()]);
		return l;
	}

	@Override
	public TSPInstance getGraph() {
		return this.currentTour.getTSPInstance();
	}
	
}
