// Stand-in for AndEngine GLES1 (not the real engine): what entity modifiers change on an entity.
package org.anddev.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScale);
}
