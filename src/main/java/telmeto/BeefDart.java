package telmeto;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;

public class BeefDart extends AdvancedRobot
{
	int direction,shoot;
	double firepower, time, dEnemyX, dEnemyY, enemyDistance, resultX, resultY, result;

	public void run()
	{

		//Set the Color of the robot parts
		setColors(Color.BLACK,Color.BLACK,Color.BLACK);


		// Gun and radar keep their own headings while the body turns, so the body's turning does
		// not disturb aiming.
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForRobotTurn(true);
		goToStart();
		//turn so that you face the correct direction after going to the start
		turnRight(90-getHeading());

		while (true)
		{
			setAhead(200);
			setAhead(10000);
			setTurnRight(540);
			setTurnRadarRight(40000);
			execute();
		}
	}



	/**
	 * This is where the magic happens;
	 * where we scan the robot and find it's location
	 **/
	public void onScannedRobot(ScannedRobotEvent e) {
		//get the scanned bearing
		double enemyBearing = e.getBearing();
		//angle of "enemyBearing" + "robotheading"
		double enemyBearingAbs = enemyBearing + getHeading();
		//Angle of "enemyBearingAbs" - "radarHeading"
		setTurnRadarRight(normalizeAngle(enemyBearingAbs-getRadarHeading()));
		//Angle at which we think the enemy is going to move
		double leadAngle = asin(e.getVelocity() / (20-3*firepower)*sin(e.getHeading()-enemyBearingAbs));
		//How much to turn the gun "enemyBearingAbs" - "gunHeading" + "leadAngle"
		setTurnGunRight(normalizeAngle(enemyBearingAbs-getGunHeading()+leadAngle));

		execute();
		// The execute() above applies the pending gun turn first, so firing happens only once no
		// gun turn remains.
		if (getGunTurnRemaining()==0)
		{
			fire(firepower);
		}
	}

	public void goToStart()
	{
		double nextX = getBattleFieldWidth()*2/4;
		double nextY = getBattleFieldHeight()*2/3;
		double dx = nextX - getX();
		double dy = nextY - getY();
		double theta = atan(dy,dx);

		// Subtracting theta from 90 turns a counterclockwise-from-east angle into a
		// clockwise-from-north heading.
		turnRight(normalizeAngle(90-theta-getHeading()));
		ahead(Math.sqrt(dx*dx+dy*dy));
	}

	public void onHitWall(HitWallEvent e)
	{
		// A bearing within ±90 means the wall is in front, so backing off moves away from it.
		if(e.getBearing()>-90 && e.getBearing()<90 )
		{
			setBack(100);
		}
		else
		{
			setTurnRight(90);
			setAhead(100);
		}
	}

	public void onHitRobot(HitRobotEvent e)
	{
		double absoluteBearing = e.getBearing() + getHeading();
		double turnGunAmt = normalizeAngle(absoluteBearing - getGunHeading());
		// This call blocks until the gun finishes turning, so fire(3) aims at the robot hit.
		turnGunRight(turnGunAmt);
		fire(3);
	}

	public double normalizeAngle(double angle)
	{
		// Adding 1260 keeps the operand of % positive for angles down to -1260, mapping into
		// [-180, 180); e.g. 270 gives 1530%360-180 = -90.
		double result = (angle+1080.0+180)%360-180;
		return result;
	}

	public double sin(double angle)
	{
		double result;
		angle = angle*Math.PI/180.0;
		result = Math.sin(angle);

		return result;
	}

	public double asin(double angle)
	{
		double result;
		result = 180.0/Math.PI*Math.asin(angle);

		return result;
	}

	public double atan(double dy,double dx)
	{
		double result;
		if (dx<0)
		{
			result = Math.atan(dy/dx)*180/Math.PI+180;
		}
		else
		{
			result = Math.atan(dy/dx)*180/Math.PI;
		}

		return result;
	}

	public double angleToEnemy(double bulletTime, ScannedRobotEvent e){
		dEnemyX = e.getVelocity()*bulletTime*Math.cos((90-e.getHeading())*Math.PI/180.0);
		dEnemyY = e.getVelocity()*bulletTime*Math.sin((90-e.getHeading())*Math.PI/180.0);
		resultX = e.getDistance()*Math.cos((90-e.getBearing()-getHeading())*Math.PI/180.0);
		resultY = e.getDistance()*Math.sin((90-e.getBearing()-getHeading())*Math.PI/180.0);
		resultX += dEnemyX;
		resultY += dEnemyY;
		return 90-atan(resultY,resultX);
	}


	public BeefDart()
	{
		System.out.println("BEEFDART!");
		direction = 1;
		// The lead calculation uses bullet speed 20-3*firepower, so 2 gives 14.
		firepower = 2;
	}
}
