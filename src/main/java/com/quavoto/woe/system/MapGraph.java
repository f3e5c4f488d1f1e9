/*
 * Builds a grid of rectangular cells linked to their eight neighbours, marks cells covered by
 * Box2D fixtures, and searches routes between cells. GenerateRectMap fills nodeList and links
 * neighbours once. ProcessPhisics refreshes each node's isFree and Owner from the physics world.
 * findPath reads those flags, so cells held by the caller's own Owner still count as passable.
 * Node ids equal their index in nodeList, and the search arrays rely on that.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

//-----------------------------------------------------------------------
public class MapGraph {
	//-----------------------------------------------------------------------
	public class Node
	{
		/**
		 * Centre point and full size; hint and draw treat the cell as reaching half of w and h on
		 * each side of (x, y).
		 */
		float x,y,w,h;
		List<Node> edgeList;
		int id;
		/**
		 * Set false by ProcessPhisics when a non-sensor fixture covers the centre; findPath skips
		 * such nodes unless Owner matches.
		 */
		public boolean isFree	= true;
		public Object  Owner	= null;
		public Object  UserData	= null;
		
		public float getX()
		{
			return x;
		}
		
		public float getY()
		{
			return y;
		}
		
		public int getID()
		{
			return id;
		}
		
		public List<Node> getEdgeList()
		{
			return edgeList;
		}
		
		public void addNode(Node Edge)
		{
			edgeList.add(Edge);
		}
		
		public Node(float x, float y, float w, float h, int id) {
			this.x 	= x;
			this.y 	= y;
			this.w 	= w;
			this.h 	= h;
			this.id	= id;
			
			edgeList= new ArrayList<Node>();
		}
				
		//-----------------------------------------------------------------------
		// hint xy test
		public boolean hint(float x, float y) {
			// Bounds are inclusive, so a point on an edge shared by two cells matches both, and
			// getNode returns the one with the lower id.
			if (x >= this.x - this.w/2 && x <= (this.x + this.w/2) &&
					y >= this.y - this.h/2 && y <= (this.y + this.h/2)) return true;
			
			return false;
		}
		
		//-----------------------------------------------------------------------
		// debug visualizator
		public void draw(ShapeRenderer shapeRenderer)
		{
			// Blocked cells get a dark blue fill under the outline; each shape type needs its own
			// begin/end pair.
			if (!isFree)
			{
				// draw fill rect
				shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
				shapeRenderer.setColor(0.0f, 0.0f, 0.5f, 1.0f);
				shapeRenderer.rect(x - w/2, y - h/2, w, h);
				
				shapeRenderer.flush();
				shapeRenderer.end();
			}
			
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(0.0f, 0.0f, 0.0f, 1.0f);
			
			shapeRenderer.box(x - w/2, y - h/2, 1, w, h, 1);
			
			shapeRenderer.flush();
			shapeRenderer.end();
		}
	}
	//-----------------------------------------------------------------------
	private List<Node> nodeList = new ArrayList<Node>();
	
	public void GenerateRectMap(float MapWidth, float MapHeight, float cellWidth, float cellHeight)
	{
		int rowCount = 0;
		// Columns go outer and rows inner, so ids are column-major: id = column * rowCount + row.
		// Both bounds are inclusive, e.g. MapWidth 20 with cellWidth 10 gives three columns, the
		// last reaching to 30.
		for (float x = 0.0f; x <= MapWidth; x += cellWidth)
		{
			rowCount = 0;
			for (float y = 0.0f; y <= MapHeight; y += cellHeight)
			{
				Node _node = new Node(x + cellWidth/2, y + cellHeight/2, cellWidth, cellHeight, nodeList.size());
				nodeList.add(_node);
				rowCount++;
			}
		}
		
		// generate node links
		for (Node n : nodeList)
		{
			int idx = n.getID();
			// Walks the 3x3 block around idx, starting one column back and one row up, and jumps
			// by rowCount - 3 after each three steps; with rowCount 3 and idx 4 it links 0, 1, 2,
			// 3, 5, 6, 7, 8.
			int i = idx - (rowCount + 1);
			for (int j = 0; j < 9; j++)
			{
				// jump to next row
				if (j % 3 == 0 && j > 0) i += rowCount - 3;
				if (i != idx && i >= 0 && i < nodeList.size())
				{
					// The column check drops indices that wrapped into another column, e.g. row 0
					// looking one row up lands on the last row of the column before.
					if (i / rowCount == idx / rowCount + j/3 - 1 && j/3 < 3 && j/3 >= 0) n.addNode(nodeList.get(i));
				}
				i++;
			}
		}
	}
	
	public Node getNode(float x, float y)
	{
		for (Node n : nodeList)
		{
			if (n.hint(x, y)) return n;
		}
		
		return null;
	}
	
	public static float getNodeDist(Node a, Node b)
	{
		float dx = a.getX() - b.getX(), dy = a.getY() - b.getY();
		return (float) Math.sqrt(dx*dx + dy*dy);
	}
	
	/**
	 * Breadth-first relaxation with Euclidean edge costs; the route comes back b first, without a,
	 * or null when a or b is null, a equals b, b is unreached or trimming leaves nothing.
	 */
	public List<Node> findPath(Node a, Node b, float minRadius, Object Owner)
	{
		if (a != null && b != null && a != b)
		{
			Deque<Node> q = new ArrayDeque<Node>();
			
			int parent[] 		= new int[nodeList.size()]; 	// a full size of nodes
			float dist[]		= new float[nodeList.size()]; 	// a full size of nodes
			boolean marked[]	= new boolean[nodeList.size()]; // a full size of nodes
			
			// init
			for (int i = 0; i < nodeList.size(); i++)
			{
				parent[i] = -1;
				marked[i] = false;
				dist[i] = -1.0f;
			}
			
			q.add(a);
			dist[a.getID()] = 0.0f;
			marked[a.getID()] = true;
			
			while (!q.isEmpty())
			{
				Node u = q.pop(); // take first
				
				for (Node v : u.getEdgeList())
				{
					// adjusted cost
					float d = dist[u.getID()] + getNodeDist(u, v);
					
					// A distance of zero or below counts as unreached; marked is never cleared, so
					// a node is queued at most once.
					if ((v.isFree || v.Owner == Owner) && (d < dist[v.getID()] || dist[v.getID()] <= 0.0f))
					{
						parent[v.getID()] = u.getID();
						dist[v.getID()] = d;
						
						if (!marked[v.getID()])
						{
							marked[v.getID()] = true;
							q.add(v);
						}
					}
				}
			}
			
			// generate path
			List<Node> path = null;
			
			if (parent[b.getID()] >= 0)
			{
				path = new ArrayList<Node>();
				Node node = b;
				while (node != a)
				{
					// With minRadius 0 every node stays; with three cell widths, nodes nearer than
					// two widths to b are dropped.
					if (getNodeDist(b, node) >= minRadius - node.w)
					{
						path.add(node);
					}
					node = nodeList.get(parent[node.getID()]);
				}
				
				if (path.size() <= 0) path = null;
			}
			
			return path;
		}
		
		return null;
	}
	
	//-----------------------------------------------------------------------
	// Reset all nodes to free
	public void FreeAllNodes() {
		for (Node node_n : nodeList) {
			node_n.isFree = true;
			node_n.Owner = null;
		}
	}
	//-----------------------------------------------------------------------
	public void ProcessPhisics(World world) {
		if (world == null) return;
		
		// Each node is tested at its centre, scaled by GameClass.STAGE_TO_WORLD, and the first
		// covering body becomes Owner.
		for (Node n : nodeList) {	
			n.isFree = true;
			n.Owner  = null;
			
			Array<Body> body_array = new Array<Body>();
			world.getBodies(body_array);
			
			for (int idx = 0; idx < body_array.size; idx++) {
				Body body = body_array.get(idx);
				for (Fixture fixture : body.getFixtureList()) {
					if (fixture.isSensor()) continue;
					
					n.isFree = !fixture.testPoint(n.getX() * GameClass.STAGE_TO_WORLD, n.getY() * GameClass.STAGE_TO_WORLD);
					if (!n.isFree) {
						n.Owner = body;
						break;
					}
				}
				if (!n.isFree) break;
			}
		}
	}
	//-----------------------------------------------------------------------
	public static void debugTracePath(List<MapGraph.Node> path)
	{
		// Runs backwards so Path[0] is the node next to the start.
		for (int i = path.size() - 1; i >= 0; i--)
		{
			Gdx.app.debug("Path["+(path.size() - i - 1)+"]", path.get(i).getID()+"");
		}
	}
	//-----------------------------------------------------------------------
	public static void debugPathRender(List<MapGraph.Node> path)
	{
		GameClass.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		GameClass.shapeRenderer.setColor(0.0f, 0.0f, 1.0f, 1.0f);
		
		for (int i = 0; i < path.size()-1; i++)
		{
			GameClass.shapeRenderer.line(path.get(i).getX(), path.get(i).getY(), path.get(i+1).getX(), path.get(i+1).getY());
		}
		
		GameClass.shapeRenderer.flush();
		GameClass.shapeRenderer.end();
	}
	//-----------------------------------------------------------------------
	// Debug render
	public void debugRender() {
		for (Node n : nodeList)
		{
			n.draw(GameClass.shapeRenderer);
		}
	}
}
// end of class MapGraph
