/*
 * A plain holder of a float width and height, both starting at 0 and set without checks.
 */
package jp.co.meldalix.kaerugoogleplay;

//サイズ
class Size {
	private float width;
	private float height;

	public float getWidth() {return width;}
	public void setWidth(float width) {this.width = width;}
	public float getHeight() {return height;}
	public void setHeight(float height) {this.height = height;}
}
