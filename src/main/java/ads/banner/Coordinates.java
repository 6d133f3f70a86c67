/*
 * Mutable x/y pair backed by a private Point; the no-argument constructor leaves both at the
 * Point's default of 0.
 */
package ads.banner;

import android.graphics.Point;

public class Coordinates {
	private Point point = new Point();
	public Coordinates(){}
	public Coordinates(int x,int y){
		setPosition(x, y);
	}
	public int getX(){
		return point.x;
	}
	public void setX(int x){
		point.x = x;
	}
	public void setPosition(int x,int y){
		setX(x);
		setY(y);
	}
	public int getY(){
		return point.y;
	}
	public void setY(int y){
		point.y = y;
	}
}
