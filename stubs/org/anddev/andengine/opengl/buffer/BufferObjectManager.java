// Stand-in for AndEngine GLES1 (not the real engine): a plain book of the buffers that are loaded.
package org.anddev.andengine.opengl.buffer;

import java.util.HashSet;

public class BufferObjectManager {

	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	private final HashSet<BufferObject> mLoadedBufferObjects = new HashSet<BufferObject>();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void loadBufferObject(final BufferObject pBufferObject) {
		mLoadedBufferObjects.add(pBufferObject);
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
		mLoadedBufferObjects.remove(pBufferObject);
	}

	public void unloadBufferObjects(final BufferObject... pBufferObjects) {
		for (final BufferObject bufferObject : pBufferObjects) {
			unloadBufferObject(bufferObject);
		}
	}
}
