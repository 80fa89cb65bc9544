/*
 * Plain holder for a texture's name, GL id, and width and height as floats; the underscore setters
 * fill it and the getters read it back, with no checks or conversion.
 */
package jp.co.meldalix.kaerugoogleplay;

//テクスチャ
class TextureInfo {
	private String textureName;
	private int textureID;

	private float width;
	private float height;

	public String getTextureName() {
		return textureName;
	}

	public void _setTextureName(String texName) {
		this.textureName = texName;
	}

	public int getTextureID() {
		return textureID;
	}

	public void _setTextureID(int texID) {
		this.textureID = texID;
	}

	public float getWidth() {
		return width;
	}

	public void _setWidth(float w) {
		this.width = w;
	}

	public float getHeight() {
		return height;
	}

	public void _setHeight(float h) {
		this.height = h;
	}
}
