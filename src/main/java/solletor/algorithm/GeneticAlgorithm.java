/*
 * Runs a steady-state genetic search over tours. The population is a list of random city orderings
 * kept sorted by ascending cost, so index 0 is the cheapest. Each nextGeneration call crosses two
 * chosen members, may mutate the child, replaces the last and most costly member with it, and
 * re-sorts. step() drives generations until genCount reaches numGens, and the parents and children
 * lists hold the chromosomes of the latest generation for inspection.
 */
package solletor.algorithm;

import solletor.graph.Chromosome;
import solletor.graph.City;
import solletor.graph.Path;
import solletor.graph.TSPInstance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GeneticAlgorithm extends TSPAlgorithm {
	private TSPInstance graph = null;
	private ArrayList<Chromosome> chromes = null;
	private List<Chromosome> parents = null;
	private List<Chromosome> children = null;
	private boolean started = false;
	private boolean complete = false;
	private int numGens = 10000;
	private int popSize = 100;
	private int genCount = 0;
	private double mutationRate = 0.001;
	
	public GeneticAlgorithm(TSPInstance tsp){
		this(tsp, 100);
	}
	
	public GeneticAlgorithm(TSPInstance tsp, int n){
		this.graph = tsp;
		this.popSize = n;
		this.chromes = new ArrayList<Chromosome>(popSize);
		this.generatePopulation(this.popSize);
		this.orderChromosomes();
	}
	
	private void generatePopulation(int n){
		//Generate uniform random population of size n
		for (int i = 0; i < n; i++){
			Chromosome c = new Chromosome(this.graph);
			ArrayList<City> nodes = new ArrayList<City>(this.graph.size());
			for (int j = 0; j < this.graph.size(); j++){
				nodes.add(this.graph.get(j));
			}
			// Drawing a random index from the cities still left and then removing that city gives
			// each chromosome a random ordering containing each of the graph's cities once.
			Random rand = new Random();
			while (nodes.size() > 0){
				int r = rand.nextInt(nodes.size());
				c.addToEnd(nodes.get(r));
				nodes.remove(r);
			}
			chromes.add(c);
		}
	}
	
	private void orderChromosomes(){
		//Order chromosomes in order of fitness
		//Use selection sort
		for (int i = 0; i < this.chromes.size()-1; i++){
			int min = i; //Set 'min' to current
			for (int j = i+1; j < this.chromes.size(); j++){
				// Calls cost() on both sides of every comparison, about n²/2 comparisons for n
				// chromosomes on each sort.
				if (this.chromes.get(j).cost() < this.chromes.get(min).cost()){
					min = j; //If found a new min, update index
				}
			}
			if (i != min){ //Swap routine
				Chromosome temp = this.chromes.get(i);
				this.chromes.set(i, this.chromes.get(min));
				this.chromes.set(min, temp);
			}
		}
	}

	@Override
	public boolean complete() {
		return this.complete;
	}
	
	public Chromosome getFittestChromosome(){
		return this.chromes.get(0);
	}
	
	public List<Chromosome> getChromosomes(){
		// Returns the live list, so a caller's changes alter the population and its sorted order.
		return this.chromes;
	}
	
	public List<Chromosome> getParents(){
		return this.parents;
	}

	public List<Chromosome> getChildren(){
		return this.children;
	}
	
	@Override
	public TSPInstance getGraph() {
		return this.graph;
	}

	@Override
	public boolean started() {
		return this.started;
	}

	@Override
	public void step() {
		if (!complete){
			nextGeneration();
		}
	}
	
	public int getPopulationSize(){
		return this.popSize;
	}
	
	/**
	 * Discards the current population and builds a new random one of size s; genCount is not
	 * reset.
	 */
	public void setPopulationSize(int s){
		this.popSize = s;
		this.chromes = new ArrayList<Chromosome>(this.popSize);
		this.generatePopulation(this.popSize);
		this.orderChromosomes();
	}
	
	public double getMutationRate(){
		return this.mutationRate;
	}
	
	public void setMutationRate(double p){
		this.mutationRate = p;
	}
	
	public int getGeneration(){
		return this.genCount;
	}
	
	public int getGenerations(){
		return this.numGens;
	}
	
	public void setGenerations(int n){
		this.numGens = n;
	}
	
	public void nextGeneration(){
		this.started = true;
		Random rand = new Random();
		
		//Select parents
		int weak = rand.nextInt(this.chromes.size() - 1);
		int fit = rand.nextInt(this.chromes.size() - weak ) + weak;
		this.parents = new LinkedList<Chromosome>();
		this.parents.add(chromes.get(fit));
		this.parents.add(chromes.get(weak));
		
		//Crossover
		Chromosome newChrom = Chromosome.crossover(chromes.get(fit), chromes.get(weak));
		
		//Mutate
		double mutProb = rand.nextDouble();
		// There is one draw per generation, so the child is mutated with probability mutationRate,
		// 0.001 by default.
		if (mutProb < this.mutationRate){
			newChrom.mutate();
		}
		
		//Replace weakest chromosome
		this.children = new LinkedList<Chromosome>();
		this.children.add(newChrom);
		// After sorting, the last slot holds the highest cost, so swapping it for the child keeps
		// the population size constant.
		this.chromes.remove(this.chromes.size()-1);
		this.chromes.add(newChrom);
		this.orderChromosomes();
		
		this.genCount++;
		// Completion is flagged once the counter reaches numGens, or passes a lowered one.
		if (this.genCount >= this.numGens){
			this.complete = true;
		}
	}

	@Override
	public Path getCurrentPath() {
		// Returns the list element itself, not a new object.
		return getFittestChromosome();
	}
}
