/*
 * A plain holder of two texture coordinate pairs, u0 and v0 and u1 and v1, each a float with a
 * getter and setter, starting at 0.
 */
package jp.co.meldalix.kaerugoogleplay;

//テクスチャUV
class TextureUV {
	private float u0;
	private float v0;
	private float u1;
	private float v1;

	public float getU0() {return u0;}
	public void setU0(float u0) {this.u0 = u0;}
	public float getV0() {return v0;}
	public void setV0(float v0) {this.v0 = v0;}
	public float getU1() {return u1;}
	public void setU1(float u1) {this.u1 = u1;}
	public float getV1() {return v1;}
	public void setV1(float v1) {this.v1 = v1;}
}
