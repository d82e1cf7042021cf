/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	/** Position in the scene: this entity's position added to its parents'. */
	float getSceneX();

	float getSceneY();

	void setAlpha(float pAlpha);

	float getScale();

	void setScale(float pScale);

	Object getUserData();

	void setUserData(Object pUserData);

	IEntity getParent();

	void setParent(IEntity pParent);

	int getChildCount();

	IEntity getChild(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
}
