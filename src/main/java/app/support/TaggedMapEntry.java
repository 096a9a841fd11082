/*
 * Abstract Map.Entry whose equals, hashCode and toString are fixed here and built from the
 * subclass's getKey and getValue. The kind chosen at construction picks the branch: 0 uses
 * ObjectEquality and ResultMapper.concat, and any other value uses ValueEquality and plain string
 * concatenation.
 */
package app.support;

import app.camera.session.ResultMapper;
import app.ui.support.ObjectEquality;
import app.ui.support.ValueEquality;
import java.util.Map;

public abstract class TaggedMapEntry implements Map.Entry {
	public final int kind;
	
	public TaggedMapEntry(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final boolean equals(Object obj) {
		
		switch (kind) {
			case 0: {
		
				// Null and any object that isn't a Map.Entry compare unequal; other Entry
				// implementations can compare equal.
				if (!(obj instanceof Map.Entry)) {
					return false;
				}
				Map.Entry entry = (Map.Entry) obj;
				
				return ObjectEquality.equal(getKey(), entry.getKey())
						&& ObjectEquality.equal(getValue(), entry.getValue());
			}
			default: {
		
				if (!(obj instanceof Map.Entry)) {
					return false;
				}
				Map.Entry entry = (Map.Entry)obj;
				return ValueEquality.equal(getKey(), entry.getKey())
						&& ValueEquality.equal(getValue(), entry.getValue());
			}
		}
	}

	@Override
	public final int hashCode() {
		
		switch (kind) {
			case 0: {
		
				Object key = getKey();
				Object value = getValue();
				// Key hash XOR value hash, with null counted as 0; key "a" (hash 97) and a null
				// value give 97. Both branches compute it the same way.
				return (key == null ? 0 : key.hashCode())
						^ (value == null ? 0 : value.hashCode());
			}
			default: {
		
				Object key = getKey();
				Object value = getValue();
				return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
			}
		}
	}

	@Override
	public final String toString() {
		
		switch (kind) {
			case 0:
				return ResultMapper.concat(String.valueOf(getKey()), "=", String.valueOf(getValue()));
			default:
				return String.valueOf(getKey()) + "=" + String.valueOf(getValue());
		}
	}

	/**
	 * The boolean is ignored, so this behaves like the one-argument constructor.
	 */
	public TaggedMapEntry(int kind, boolean flag) {
		this.kind = kind;
	}
}
