/*
 * Groups graphs into one drawable object; draw calls each graph's paint, so every graph uses its
 * own colour and visibility rather than this object's.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;

/**
 * Eine Liste von Graphen, jeder in seiner eigenen Farbe.
 */
public class MultiGraph2D extends MathObject2D {

	private final List<Graph2D> graphs = new CopyOnWriteArrayList<Graph2D>();

	public void addGraph(Graph2D graph) {
		graphs.add(graph);
	}

	public void clear() {
		graphs.clear();
	}

	@Override
	protected void draw(Graphics2D g, Scene2D s) {
		for (Graph2D graph : graphs)
			graph.paint(g, s);
	}
}
