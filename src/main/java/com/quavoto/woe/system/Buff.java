package com.quavoto.woe.system;

/**
 * A timed effect on an IBuffable target: the constructor adds it to the target's buff list, whose
 * tick drives it. Subclasses override onStart, onTick and onEnd; tick calls onStart once, onTick
 * while time remains, and ends the buff once time reaches zero or below.
 */
public class Buff {
	private boolean enabled = true;
	private boolean started = false;
	private boolean ended = false;

	private String name;
	public String getName() { return name; }
	
	protected float time = 0;
	public float getTime() { return time; }
	public void setTime(float time) { this.time = time; }
	
	protected boolean freeOnEnd = true;
	protected IBuffable target = null;
	public IBuffable getTarget() { return target; }
	
	public boolean getEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public Buff(String name, IBuffable target) {
		this.name = name;
		this.target = target;
		
		target.getBuffList().add(this);
	}
	
	public void remove() {
		onEnd();
		if (target != null)
			target.getBuffList().remove(this);
	}
	
	public final void tick(float dt) {
		if ((time<=0)&&(!ended)){
			ended = true;
			// onEnd runs either way, through remove or directly; freeOnEnd only decides whether
			// the buff also leaves its target's list.
			if (freeOnEnd)
				remove();
			else
				onEnd();
		}					
		// While disabled or paused, time is frozen. onStart runs on the first active tick, unless
		// the buff has already ended.
		if (enabled && !GameClass.isPause()) {
			if (!started && !ended) {
				started = true;
				onStart();
			}
			if (time>0) {
				time -= dt;
				onTick(dt);
			}
		}
	}
	 
	public void inc() { 
		
	}
	
	public void onEnd() {
		
	}
	
	public void onStart() {
		
	}

	public void onTick(float dt) {
		
	}
	
	
}
