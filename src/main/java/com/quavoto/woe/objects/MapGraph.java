/*
 * Builds a grid of rectangular cells, each linked to its up to eight surrounding cells, and finds
 * routes across it. GenerateRectMap fills nodeList and gives each node an id equal to its list
 * index, which findPath relies on to index its arrays. findPath walks only nodes whose isFree flag
 * is set, and FreeAllNodes clears every occupancy mark. The debug methods draw through a
 * ShapeRenderer projected with GameClass.stage's camera.
 */
package com.quavoto.woe.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.quavoto.woe.system.GameClass;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class MapGraph {


	/**
	 * A cell centred on (x, y) with size w by h; edgeList holds its linked neighbours, and id must
	 * match its position in nodeList.
	 */
	public class Node{

		public boolean isFree = true;
		float x,y;
		float w,h;
		List<Node> edgeList;

		int id;

		public float getX(){
			return this.x;
		}
		public float getY(){
			return this.y;
		}
		public int getID(){
			return this.id;
		}
		
		public List<Node> getEdgeList() {
			return this.edgeList;
		}
		
		public void addNode(Node p_Node) {
			this.edgeList.add(p_Node);
		}

		public Node(float x, float y, float w, float h, int id) {
			this.x = x; this.y = y;
			this.w = w; this.h = h;
			this.id = id;
			this.edgeList = new ArrayList<Node>();

		}

		/**
		 * True when the point lies inside the cell's rectangle, edges included, so a point on a
		 * shared border hits both cells.
		 */
		public boolean hint(float x, float y) {
			if (x < this.x - this.w / 2 || x > this.x + this.w / 2 || y < this.y - this.h / 2 || y > this.y + this.h / 2) {
				return false;
			}
			return true;
		}
		
		public Object UserData = null;


		/**
		 * Draws occupied cells filled dark blue, then the outline of every cell; each pass begins
		 * and ends itself, so the renderer must be passed in unbegun.
		 */
		public void draw(ShapeRenderer p_Shape) {
			if (!this.isFree){
				p_Shape.begin(ShapeType.Filled);
				p_Shape.setColor(0, 0, 0.5f, 1);
				p_Shape.rect(this.x - this.w/2, this.y - this.h/2, this.w, this.h);
				p_Shape.flush();
				p_Shape.end();
			}

			p_Shape.begin(ShapeType.Line);
			p_Shape.setColor(0, 0, 0, 1);
			p_Shape.box(this.x - this.w/2, this.y - this.h/2, 1 ,this.w, this.h, 1);
			p_Shape.flush();
			p_Shape.end();


		}
	}
	private List<Node> nodeList;

	public MapGraph() {
		this.nodeList = new ArrayList<Node>();
	}

	public void GenerateRectMap(float width, float height, float pointWidth, float pointHeight) {
		int rows = 0, cols = 0;
		// The outer loop steps along x and the inner along y, so ids run column by column and cols
		// ends as the cell count per column; bounds are inclusive, so width 100 with pointWidth 50
		// gives x at 0, 50 and 100, three columns.
		for (float i = 0; i <= width; i += pointWidth) {
			rows = cols;
			cols = 0;
			for (float j = 0; j <= height; j += pointHeight) {
				Node n = new Node(i + pointWidth / 2, j + pointHeight / 2, pointWidth, pointHeight, this.nodeList.size());
				this.nodeList.add(n);
				cols++;
			}
		}



		// Link each node with its up to 8 neighbours in the 3x3 block around it
		for (Node n : this.nodeList) {
			// k walks o-cols-1, o-cols, o-cols+1, then o-1, o, o+1, then o+cols-1, o+cols,
			// o+cols+1; the k/cols test rejects offsets that wrapped into another column, e.g.
			// with cols 4 and o 4, z 3 gives k 3 in column 0 instead of column 1.
			int o = n.getID();
			int k = o - (cols + 1);
			for (int z = 0; z < 9; z++) {
				if (z % 3 == 0 && z > 0) k += (cols - 3);
				if (k != o && k >= 0 && k < this.nodeList.size() && k / cols == (o / cols + z / 3 - 1) && z / 3 < 3 && z / 3 >= 0) {
					n.addNode(this.nodeList.get(k));
				}
				k++;
			}
		}
	}

	/**
	 * Returns the first cell in list order that contains the point, or null if none does.
	 */
	public Node getNode(float x, float y) {
		for (Node n : this.nodeList) {
			if (n.hint(x,y))
				return n;
		}
		return null;
	}

	/**
	 * Straight-line distance between centres, e.g. about 70.7 for diagonal neighbours of 50 by 50
	 * cells.
	 */
	public static float getNodeDist(Node a, Node b) {
		float dx = a.getX() - b.getX();
		float dy = a.getY() - b.getY();
		return (float) Math.sqrt(dx*dx + dy*dy);
	}

	
	/** <b>Breadth First Search</b> (BFS)
	 */

	public List<Node> findPath(Node source, Node target, float minRange) {
		List<Node> pathList = null;

		// Null is returned here, when target is unreachable, or when every path node is trimmed by
		// minRange.
		if (source == null || target == null || source == target) return pathList;

		// add appends and pop takes from the head, so S acts as a FIFO queue.
		Deque<Node> S = new ArrayDeque<Node>();

		int[] prevNodes = new int[this.nodeList.size()];
		float[] distance = new float[this.nodeList.size()];
		boolean[] marked = new boolean[this.nodeList.size()];
		int i;
		for (i = 0; i < this.nodeList.size(); i++) {
			prevNodes[i] = -1;
			marked[i] = false;
			distance[i] = -1;
		}

		// The source is queued even if not free; only neighbours are checked against isFree.
		S.add(source);
		distance[source.getID()] = 0;
		marked[source.getID()] = true;

		while (!S.isEmpty()) {
			Node n = S.pop();
			for (Node nb : n.getEdgeList()) {
				float dist = distance[n.getID()] + getNodeDist(n,nb);
				if (!nb.isFree) continue;
				// A neighbour is updated when its distance is unset (-1) or the new summed
				// distance is shorter; marked is never cleared, so each node is queued at most
				// once and a later shorter distance changes prevNodes without requeuing.
				if (dist < distance[nb.getID()] || distance[nb.getID()] <= 0) {
					prevNodes[nb.getID()] = n.getID();
					distance[nb.getID()] = dist;
					if (!marked[nb.getID()]) {
						marked[nb.getID()] = true;
						S.add(nb);

					}
				}

			}
		}

		// Walks prevNodes back from target to source, so the list runs target first and excludes
		// source; a node is kept only if it lies at least minRange minus its width from target, so
		// minRange 0 keeps every step.
		if (prevNodes[target.getID()] >= 0) {
			pathList = new ArrayList<Node>();
			Node n = target;
			while (n != source) {
				if (getNodeDist(target, n) >= minRange - n.w) {
					pathList.add(n);
				}
				n = this.nodeList.get(prevNodes[n.getID()]);
			}
			if (pathList.size() <= 0) pathList = null;
		}

		return pathList;
	}

	public void FreeAllNodes() {
		for(Node n:this.nodeList) {
			n.isFree = true;
		}
	}

	public static void debugTracePath(List<Node> p_Path) {
		// Logs from the last element to the first, so with a findPath list Path[0] is the step
		// next to the source.
		int i = p_Path.size() - 1;
		while (i >= 0) {
			Gdx.app.debug("Path[" + (p_Path.size() - i - 1) + "]",
					"" + p_Path.get(i).getID());
			i--;
		}
	}

	public static void debugPathRender(List<Node> p_Path) {
		// A new ShapeRenderer is created and disposed on each call, drawing one blue segment
		// between each pair of consecutive nodes.
		ShapeRenderer line = new ShapeRenderer();
		line.setProjectionMatrix(GameClass.stage.getCamera().combined);
		line.identity();
		line.begin(ShapeType.Line);
		line.setColor(0, 0, 1, 1);
		for (int i = 0; i < p_Path.size() - 1; i++) {
			line.line(p_Path.get(i).getX(), p_Path.get(i).getY(),
					p_Path.get(i+1).getX(), p_Path.get(i+1).getY());
		}
		line.flush();
		line.end();
		line.dispose();
		
	}
	
	public void debugRender() {
		// Node.draw begins and ends its own passes, so this renderer is handed over unbegun and
		// disposed afterwards.
		ShapeRenderer map = new ShapeRenderer();
		map.setProjectionMatrix(GameClass.stage.getCamera().combined);
		map.identity();
		for(Node n : this.nodeList) {
			n.draw(map);
		}
		map.dispose();
		
	}
}
