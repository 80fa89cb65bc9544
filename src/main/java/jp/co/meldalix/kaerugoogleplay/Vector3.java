/*
 * A plain holder of three float components, x, y and z, each with a getter and setter, all
 * starting at 0.
 */
package jp.co.meldalix.kaerugoogleplay;

//ベクトル
class Vector3 {
	private float x;
	private float y;
	private float z;

	public float getX() {return x;}
	public void setX(float x) {this.x = x;}
	public float getY() {return y;}
	public void setY(float y) {this.y = y;}
	public float getZ() {return z;}
	public void setZ(float z) {this.z = z;}
}
