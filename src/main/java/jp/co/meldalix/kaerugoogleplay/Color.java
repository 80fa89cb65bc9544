/*
 * A plain RGBA colour holder: four float channels, red, green, blue and alpha, each with a getter
 * and setter, all starting at 0 with no range check.
 */
package jp.co.meldalix.kaerugoogleplay;

//色
class Color {
	private float red;
	private float green;
	private float blue;
	private float alpha;

	public float getRed() {return red;}
	public void setRed(float red) {this.red = red;}
	public float getGreen() {return green;}
	public void setGreen(float green) {this.green = green;}
	public float getBlue() {return blue;}
	public void setBlue(float blue) {this.blue = blue;}
	public float getAlpha() {return alpha;}
	public void setAlpha(float alpha) {this.alpha = alpha;}
}
