package com.quavoto.woe.system;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Contact listener of GameClass.world. Each body whose user data is an IContactListener is told
 * of the other body: preContact before the solve, which disables the contact when either side
 * returns false, and postContact when the contact begins, so sensors are reported too.
 */
public class ContactHandler implements ContactListener {

	private static IContactListener listenerOf(Body body) {
		Object data = body.getUserData();
		return data instanceof IContactListener ? (IContactListener)data : null;
	}

	@Override
	public void beginContact(Contact contact) {
		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		IContactListener listenerA = listenerOf(a);
		IContactListener listenerB = listenerOf(b);
		if (listenerA != null)
			listenerA.postContact(b);
		if (listenerB != null)
			listenerB.postContact(a);
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		IContactListener listenerA = listenerOf(a);
		IContactListener listenerB = listenerOf(b);
		boolean enabled = listenerA == null || listenerA.preContact(b);
		enabled &= listenerB == null || listenerB.preContact(a);
		if (!enabled)
			contact.setEnabled(false);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
