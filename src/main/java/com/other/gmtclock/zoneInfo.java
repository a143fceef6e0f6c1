/*
 * Panel that shows a fixed title and, below it, the comma-separated names passed to setMessage,
 * wrapped onto at most two centered lines, with "..." appended when names remain. update paints
 * into an off-screen image of the panel's size and copies it to the screen in one drawImage call.
 */
package com.other.gmtclock;

public class zoneInfo extends java.awt.Panel {
  
    private int pWidth;
    private int fontSize = 12; 
    private String message = "";
    private String title = "Places in this time-zone:";
    private java.awt.Image offScreenImage;
    private java.awt.Graphics offScreenGraphics;
    private java.awt.Dimension offScreenSize;

    public zoneInfo(int w) {
	pWidth = w;
	setBackground(java.awt.Color.lightGray);
	setFont(new java.awt.Font("Times", java.awt.Font.PLAIN, fontSize));
    }
  
    public java.awt.Dimension preferredSize() {
	// Three text lines of fontSize plus 2 pixels each, plus 8 pixels; at 12 points that is 14*3+8
	// = 50.
	return new java.awt.Dimension(pWidth, (fontSize+2)*3+8);
    }

    public void setMessage(String msg) {
	message = msg;
	repaint();
    }
  
    public final synchronized void update(java.awt.Graphics g) {
	java.awt.Dimension d = size();
      
	// The buffer is rebuilt on first use and whenever the panel size changes, and it takes the
	// panel font so paint measures text correctly.
	if((offScreenImage == null) ||
	   (d.width != offScreenSize.width) ||
	   (d.height != offScreenSize.height)) {
	    offScreenImage = createImage(d.width, d.height);
	    offScreenSize = d;
	    offScreenGraphics = offScreenImage.getGraphics();
	    offScreenGraphics.setFont(getFont());
	}
      
	paint(offScreenGraphics);
	g.drawImage(offScreenImage, 0, 0, null);
    }

    public void paint(java.awt.Graphics g) {
	String tmp = "";
	java.awt.Dimension d = size();
	String line1 = "";
	String line2 = "";
	int w;

	java.awt.FontMetrics fm = g.getFontMetrics();
        java.util.StringTokenizer st = new java.util.StringTokenizer(message, 
								   ",", false);
        while(st.hasMoreTokens()) {
            tmp = st.nextToken().trim();
	    {
	      // A name that would push the line past width minus 20 ends the loop and stays in tmp, so
	      // it opens line two; an over-wide first name leaves line one empty.
	      if(fm.stringWidth(line1 + tmp) > (d.width - 20))
		break;
	    }
            line1 = line1 + tmp + ", ";
            tmp = "";
        }

	if(tmp != "")
	  line2 = tmp + ", ";
	tmp = "";

        while(st.hasMoreTokens()) {
            tmp = st.nextToken().trim();
	    {
	      if(fm.stringWidth(line2 + tmp) > (d.width - 20))
		break;
	    }
            line2 = line2 + tmp + ", ";
            tmp = "";
        }

	/* Remove last comma and space */
        if(line2 != "")
	  line2 = line2.substring(0, line2.length()-2);
        // Line one keeps its trailing comma when line two follows, because the list continues
        // there.
        if(line2 == "" && line1 != "")
	  line1 = line1.substring(0, line1.length()-2);
	// A name still left in tmp means more names did not fit, so line two ends with an ellipsis.
	if(tmp != "") 
	    line2 += "...";

      	g.setColor(getBackground());
      	g.fillRect(0, 0, d.width, d.height);

	g.setColor(java.awt.Color.black);
	int h = fm.getHeight();
	
	if(title != "") {
	    w = fm.stringWidth(title);
	    g.drawString(title, (d.width-w)/2, h);
	}

	g.setColor(java.awt.Color.blue);
	if(line1 != "") {
	    w = fm.stringWidth(line1);
	    g.drawString(line1, (d.width-w)/2, h*2);
	}
	if(line2 != "") {
	    w = fm.stringWidth(line2);
	    g.drawString(line2, (d.width-w)/2, h*3);
	}
    }
}
