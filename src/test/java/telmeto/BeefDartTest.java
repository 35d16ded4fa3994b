/*
 * Tests the BeefDart robot in two ways: whole battles run on a shared engine, with this test
 * object listening to collect every turn snapshot and the indexed results, and direct handler
 * calls on a robot whose peer is a proxy that appends each call to calls. fight must run before
 * turns or results are read.
 */
package telmeto;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import robocode.BattleResults;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public class BeefDartTest extends BattleAdaptor
{
	/**
	 * Static, so one engine serves every test; each fight adds this listener and removes it
	 * afterwards, so earlier test instances stop collecting.
	 */
	static RobocodeEngine engine = new RobocodeEngine(new File("target"));
	List<ITurnSnapshot> turns = new ArrayList<>();
	BattleResults[] results;
	List<String> calls = new ArrayList<>();

	public void onTurnEnded(TurnEndedEvent e)
	{
		turns.add(e.getTurnSnapshot());
	}

	public void onBattleCompleted(BattleCompletedEvent e)
	{
		results = e.getIndexedResults();
	}

	//3 rounds on 800x600, BeefDart at (700,100), the enemy beside it at (600,100)
	void fight(String enemy)
	{
		engine.addBattleListener(this);
		// Passing true makes runBattle block until the battle is over, so results is set when
		// fight returns. The tests read robot index 0 as BeefDart.
		engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600), engine.getLocalRepository("telmeto.BeefDart*," + enemy)), "(700,100,0),(600,100,0)", true);
		engine.removeBattleListener(this);
	}

	//a BeefDart whose peer notes each call; headings read as 0
	BeefDart recorded()
	{
		BeefDart robot = new BeefDart();
		robot.setPeer((IAdvancedRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IAdvancedRobotPeer.class}, (proxy, m, args) ->
		{
			calls.add(m.getName() + Arrays.toString(args));
			// Getters returning double give 0.0, so headings and positions read as 0, and every
			// other call returns null.
			return m.getReturnType() == double.class ? 0.0 : null;
		}));
		return robot;
	}

	@Test
	public void goesToTheStartPointAndBeatsSittingDuckEveryRound()
	{
		fight("sample.SittingDuck");
		assertEquals(3, results[0].getFirsts());
		// Counts the distinct rounds in which robot 0 came within 1 pixel of (400,400); 3 means it
		// reached that point in every round.
		assertEquals(3, turns.stream().filter(t -> Math.hypot(t.getRobots()[0].getX() - 400, t.getRobots()[0].getY() - 400) < 1).map(ITurnSnapshot::getRound).distinct().count());
	}

	@Test
	public void firesPower3AtTheRobotItHits()
	{
		fight("sample.RamFire");
		assertTrue(turns.stream().flatMap(t -> Arrays.stream(t.getBullets())).anyMatch(b -> b.getOwnerIndex() == 0 && b.getPower() == 3));
	}

	@Test
	public void backsOffAWallAheadAndDrivesAwayFromOneBehind()
	{
		// A bearing of 0 puts the wall straight ahead, so only a backward move is expected.
		recorded().onHitWall(new HitWallEvent(0));
		assertEquals(Arrays.asList("setMove[-100.0]"), calls);
		calls.clear();
		recorded().onHitWall(new HitWallEvent(Math.PI));
		// The peer takes radians, so the 90 degree turn is recorded as its radian value.
		assertEquals(Arrays.asList("setTurnBody[" + Math.toRadians(90) + "]", "setMove[100.0]"), calls);
	}

	@Test
	public void angleToEnemyFacesAWestEnemyAndLeadsAMovingOne()
	{
		BeefDart robot = recorded();
		// With the proxy heading at 0, a bearing of -π/2 places the enemy due west, expected as
		// -90.
		assertEquals(-90, robot.angleToEnemy(10, new ScannedRobotEvent("west", 100, -Math.PI / 2, 100, 0, 0)), 1e-9);
		// This enemy is straight ahead, heading east at speed 8, so the expected angle is 38.66
		// rather than 0.
		assertEquals(38.66, robot.angleToEnemy(10, new ScannedRobotEvent("moving", 100, 0, 100, Math.PI / 2, 8)), 0.01);
	}
}
