package com.novell.appliance.client.graph;

/**
 * A data object for a marker vertex.
 */
class MarkerVertex {
  // xpos
  int x;
  // ypos
  int y;
  // draw/hide the vertex
  boolean draw;
}
