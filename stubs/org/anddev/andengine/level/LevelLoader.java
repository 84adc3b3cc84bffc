// Stand-in for AndEngine GLES1 (not the real engine): SAX-parses a level asset and hands each
// element's attributes, in document order, to the loader registered for its tag.
package org.anddev.andengine.level;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {

	public interface IEntityLoader {
		void onLoadEntity(String pEntityName, Attributes pAttributes);
	}

	private final String mAssetBasePath;
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public LevelLoader(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	/** A later loader for the same tag replaces the earlier one. */
	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	/** Reads the asset basePath + name; a missing asset or malformed XML is an IOException. */
	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(mAssetBasePath + pAssetPath);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName,
						final String pQualifiedName, final Attributes pAttributes) {
					final IEntityLoader entityLoader = mEntityLoaders.get(pQualifiedName);
					if (entityLoader != null) {
						entityLoader.onLoadEntity(pQualifiedName, pAttributes);
					}
				}
			});
		} catch (final SAXException e) {
			// Malformed XML surfaces as an IOException here, unlike AndEngine, which logs the
			// SAXException and returns.
			throw new IOException(e);
		} catch (final ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} finally {
			in.close();
		}
	}
}
