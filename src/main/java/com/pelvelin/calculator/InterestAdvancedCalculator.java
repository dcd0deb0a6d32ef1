/*
 * Advanced compound-interest screen that wires the inputs and four spinners, then builds a
 * per-period CSV schedule of deposit, interest and balance. Click listeners receive this activity.
 * buildSchedule drives the math: periodsToDays turns a period count into days, and depositsGrowth
 * values the periodic deposits. The deposit, rate and increase spinners are read when the schedule
 * is built, so initViews must run before any schedule is built. The accumulatedDeposits field is
 * shared state: buildSchedule resets it to the principal for each row, and depositsGrowth adds
 * every deposit to it, giving the base from which interest is measured.
 */
package com.pelvelin.calculator;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.util.ArrayList;

public class InterestAdvancedCalculator extends AppCompatActivity {

	/**
	 * Holds the activity itself; onCreate passes it to CommonUtils.initScreen.
	 */
	Context context = this;
	EditText principleInput;
        EditText monthlyDepositInput;
        EditText periodInput;
        EditText interestRateInput;
        EditText inflationRateInput;
        String savedText;
	private Spinner periodSpinner;
        
        /**
         * Labels for paymentSpinner, which initViews sets to index 4, "Monthly".
         */
        private String[] paymentFrequencies = new String[] {"Daily", "Weekly", "Biweekly", "Semimonthly", "Monthly", "Quarterly", "Semiannually", "Annually"};
        EditText depositIncreaseInput;
        EditText depositPeriodInput;
        Spinner increaseSpinner;
        Spinner depositSpinner;
        Spinner rateSpinner;
        Spinner paymentSpinner;
        /**
         * Running total of principal plus every deposit made. depositsGrowth writes it, and
         * buildSchedule resets it to the principal at each deposit row; a row's interest is its
         * balance minus this total.
         */
        double accumulatedDeposits = 0;
        /**
         * Shared by the period, deposit and rate spinners. The index-based selections in initViews
         * and the label checks in depositsGrowth, buildSchedule and periodsToDays all depend on these
         * exact labels in this order.
         */
        String[] depositFrequencies = new String[] {"Daily", "Weekly", "Biweekly", "Semimonthly", "Monthly", "Quarterly", "Semiannually", "Annually"};
        /**
         * Index 1, "%Percent", makes the yearly deposit raise a percentage; index 0 adds a fixed
         * amount per year.
         */
        private String[] increaseModes = new String[]{"Amount","%Percent"};
	/**
	 * Data rows of the last schedule without the header line, each as
	 * "period,deposit,interest,balance".
	 */
	ArrayList<String> tableRows = new ArrayList<String>();
	
	// Future value of the periodic deposits; each deposit is raised by the increase once per year
	// and every deposit made is added to accumulatedDeposits.
	final double depositsGrowth (double deposit, double rate, int compound, int period, double depositIncrease) {
		double interest = 0;

                double r = rate/100;
		// Deposits per year for the selected deposit label. The ternary sets Daily to 365 and
		// every other label to 12, and the checks below then override 12 for the remaining labels.
		double depositFreq = depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Daily") ? 365 : 12;
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
                    depositFreq = 52;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Biweekly")) {
                    depositFreq = 26;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Semimonthly")) {
                    depositFreq = 24;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly")) {
                    depositFreq = 12;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Quarterly")) {
                    depositFreq = 4;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Semiannually")) {
                    depositFreq = 2;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Annually")) {
                    depositFreq = 1;
                }
		
		// Deposit i is made at the start of its period and compounds until the end of period, so
		// it grows over period-i periods. Example: monthly deposits of 100, rate 12, compound 12
		// and period 3 give 100*(1.01^3 + 1.01^2 + 1.01) = 306.04.
		for (int i=0; i<period; i++) {
                        double years = (period-i)/depositFreq;
                        double elapsedYears = i/depositFreq;
                        // Whole elapsed years decide how many raises apply. With monthly deposits,
                        // i = 0..11 floor to 0 and i = 12..23 floor to 1, so an increase of 10
                        // turns 100 into 110 from the thirteenth deposit.
                        double increasedDeposit = deposit + Math.floor(elapsedYears)*depositIncrease;
                        // In percent mode the raise compounds: 100 with 5 percent becomes 105
                        // after one year and 110.25 after two.
                        if(increaseSpinner.getSelectedItemPosition() == 1)
                            increasedDeposit = deposit*Math.pow(1+depositIncrease/100,Math.floor(elapsedYears));
			// Counted even at a zero rate, so buildSchedule can fall back to this sum as the
			// balance.
			accumulatedDeposits+=increasedDeposit;
			// rate arrives already annualized by buildSchedule. compound*years is the number of
			// compounding steps in the deposit's remaining time.
			interest += increasedDeposit * Math.pow(1+r/compound, compound*years);
		}
		
		return interest;
	}
	
	// Builds the CSV schedule; the rows are also kept in tableRows.
	final String buildSchedule(String principle, String interestRate, String term, String monthlyDeposit, String compounding, String depositTerm) {
		// Text inputs go through CommonUtils.parseDouble; the deposit increase is read straight
		// from its field rather than passed in.
		double p = CommonUtils.parseDouble(principle);
		double m = CommonUtils.parseDouble(monthlyDeposit);
                // Fractional terms round up, so a term of 2.5 periods yields 3 rows.
                int periods =(int) Math.ceil(CommonUtils.parseDouble(term));
		double r = CommonUtils.parseDouble(interestRate);
                double i = CommonUtils.parseDouble(depositIncreaseInput.getText().toString());
                int depositPeriod = (int) Math.ceil(CommonUtils.parseDouble(depositTerm));
                // A blank deposit term makes deposits run for the whole term, so the second loop
                // then adds no rows.
                if("".equals(depositTerm)) {
                    depositPeriod = periods;
                }
				
		double balance = 0;
		tableRows = new ArrayList<String>();
		
                // Same deposits-per-year mapping as in depositsGrowth, used here only for the
                // deposit shown in each row.
                double depositFreq = depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Daily") ? 365 : 12;
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
                    depositFreq = 52;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Biweekly")) {
                    depositFreq = 26;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Semimonthly")) {
                    depositFreq = 24;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly")) {
                    depositFreq = 12;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Quarterly")) {
                    depositFreq = 4;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Semiannually")) {
                    depositFreq = 2;
                }
                if (depositSpinner.getSelectedItem().toString().equalsIgnoreCase("Annually")) {
                    depositFreq = 1;
                }
                
                // The entered rate is per rate-spinner period; multiplying by that period's count
                // per year gives an annual percentage, so 1 per month becomes 12. Annually has no
                // branch and is left as entered, and rateSpinner defaults to it.
                String rateFrequency = rateSpinner.getSelectedItem().toString();
                if (rateFrequency.equalsIgnoreCase("Daily")) {
                    r *= 365;
                }
                if (rateFrequency.equalsIgnoreCase("Weekly")) {
                    r *= 52;
                }
                if (rateFrequency.equalsIgnoreCase("Biweekly")) {
                    r *= 26;
                }
                if (rateFrequency.equalsIgnoreCase("Semimonthly")) {
                    r *= 24;
                }
                if (rateFrequency.equalsIgnoreCase("Monthly")) {
                    r *= 12;
                }
                if (rateFrequency.equalsIgnoreCase("Quarterly")) {
                    r *= 4;
                }
                if (rateFrequency.equalsIgnoreCase("Semiannually")) {
                    r *= 2;
                }
		
		tableRows.clear();
		// The header goes only into the returned string; tableRows gets data rows alone.
		StringBuffer sb = new StringBuffer("Period,Deposit,Interest,Balance");
		// Row x shows the account after x deposit periods and is recomputed from scratch, not from
		// the previous row.
		for(int x=1; x<=depositPeriod; x++) {
			
			// Reset so that depositsGrowth adds exactly this row's x deposits on top of the
			// principal.
			accumulatedDeposits = p;
                        // Principal growth uses elapsed calendar time: elapsedDays/365 years times
                        // compoundings per year is the exponent. Example: weekly deposits with x =
                        // 52 give 364 days, so monthly compounding uses 364/365*12 ≈ 11.97 steps.
                        double elapsedDays = periodsToDays(x);
                        
                        // Set in each branch so the zero-rate check below sees whether the annual
                        // rate is zero.
                        double periodRate = r/12/100;
                        
                        // The compounding label picks both the per-step rate and the count passed
                        // to depositsGrowth as compound.
                        if ("Daily".equalsIgnoreCase(compounding)) {
                            periodRate = r/365/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays) + depositsGrowth(m, r, 365, x, i);
                            
                        }
			if ("Weekly".equalsIgnoreCase(compounding)) {
                            periodRate = r/52/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*52) + depositsGrowth(m, r, 52, x, i);
			}
                        if ("Biweekly".equalsIgnoreCase(compounding)) {
                            periodRate = r/26/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*26) + depositsGrowth(m, r, 26, x, i);
			}
                        if ("Semimonthly".equalsIgnoreCase(compounding)) {
                            periodRate = r/24/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*24) + depositsGrowth(m, r, 24, x, i);
			}
			if ("Monthly".equalsIgnoreCase(compounding)) {
                            periodRate = r/12/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*12) + depositsGrowth(m, r, 12, x, i);
			}
			if ("Quarterly".equalsIgnoreCase(compounding)) {
                            periodRate = r/4/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*4) + depositsGrowth(m, r, 4, x, i);
			}
			if ("Semiannually".equalsIgnoreCase(compounding)) {
                            periodRate = r/2/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365*2) + depositsGrowth(m, r, 2, x, i);
			}
			if ("Annually".equalsIgnoreCase(compounding)) {
                            periodRate = r/100;
                            balance = p * Math.pow(1+periodRate,elapsedDays/365) + depositsGrowth(m, r, 1, x, i);
			}
			
			// The balance is rounded before interest is taken, so interest is the rounded balance
			// minus the principal and all deposits made so far.
			balance = CommonUtils.round(balance);
			double interest = CommonUtils.round(balance - accumulatedDeposits);
                        
                        // The deposit shown is the last one made in this row, matching
                        // depositsGrowth at i = x-1. With monthly deposits of 100 and an increase
                        // of 10, row 13 shows 110.
                        double deposit = Math.floor((x-1)/depositFreq)*i + m;
                         if(increaseSpinner.getSelectedItemPosition() == 1)
                            deposit = m*Math.pow(1+i/100,Math.floor((x-1)/depositFreq));
			
			// At a zero rate the balance becomes principal plus deposits, and interest is set to
			// 0.
			if(periodRate==0) {
				balance = accumulatedDeposits;
				interest = 0;
			}
			
			// The row number comes first, then the three amounts formatted to two decimals.
			String line = x+","+CommonUtils.formatDecimal(deposit, 2)+","+CommonUtils.formatDecimal(interest, 2)+","+CommonUtils.formatDecimal(balance, 2);
			
			sb.append("\n"+line);
			tableRows.add(line);
		}
                
                // After the deposit period the last balance keeps growing without new deposits.
                for(int x=depositPeriod+1; x<=periods; x++) {
                        // n counts periods since the last deposit. Growth starts from the final
                        // deposit-row balance, which is already rounded or replaced by the
                        // zero-rate sum.
                        int n = x-depositPeriod;
			// Converted the same way as in the deposit loop, so monthly n = 6 gives 182.5 days,
			// half a year.
			double elapsedDays = periodsToDays(n);
                        double periodRate = r/12/100;
                        
                        // Starts at the carried balance, so a compounding label with no matching
                        // branch leaves it unchanged.
                        double grownBalance = balance;
			if ("Daily".equalsIgnoreCase(compounding)) {
                            periodRate = r/365/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays);
			}
			if ("Weekly".equalsIgnoreCase(compounding)) {
                            periodRate = r/52/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*52);
			}
                        if ("Biweekly".equalsIgnoreCase(compounding)) {
                            periodRate = r/26/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*26);
			}
                        if ("Semimonthly".equalsIgnoreCase(compounding)) {
                            periodRate = r/24/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*24);
			}
			if ("Monthly".equalsIgnoreCase(compounding)) {
                            periodRate = r/12/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*12);
			}
			if ("Quarterly".equalsIgnoreCase(compounding)) {
                            periodRate = r/4/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*4);
			}
			if ("Semiannually".equalsIgnoreCase(compounding)) {
                            periodRate = r/2/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365*2);
			}
			if ("Annually".equalsIgnoreCase(compounding)) {
                            periodRate = r/100;
                            grownBalance = balance * Math.pow(1+periodRate,elapsedDays/365);
			}
			
			grownBalance = CommonUtils.round(grownBalance);
			// accumulatedDeposits still holds principal plus all deposits from the last deposit
			// row, so this is total interest to date, not one period's.
			double interest = CommonUtils.round(grownBalance - accumulatedDeposits);
			
			// At a zero rate the balance stays flat and interest shows as 0.
			if(periodRate==0) {
				interest = 0;
			}
			
			// No deposits are made in this phase, so the deposit column is a fixed 0.00.
			String line = x+",0.00,"+CommonUtils.formatDecimal(interest, 2)+","+CommonUtils.formatDecimal(grownBalance, 2);
                        
			sb.append("\n"+line);
			tableRows.add(line);
		}
		
		// Header plus all rows; with a term of 0 and a blank deposit term it is the header alone.
		return sb.toString();
	}
        
        // Converts a number of deposit periods into days.
        private double periodsToDays(double n) {
            // Daily, weekly and biweekly map to exact day counts of 1, 7 and 14. The other labels
            // take a fraction of a 365-day year, so 3 quarters give 3/4*365 = 273.75 days. An
            // unmatched label returns n unchanged.
            if ("Daily".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n * 1;
            }
            if ("Weekly".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n * 7;
            }
            if ("Biweekly".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n * 14;
            }
            if ("Semimonthly".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n/24*365;
            }
            if ("Monthly".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n/12*365;
            }
            if ("Quarterly".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n/4*365;
            }
            if ("Semiannually".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n/2*365;
            }
            if ("Annually".equalsIgnoreCase(depositSpinner.getSelectedItem().toString())) {
                n = n*365;
            }
            return n;
        }
	
	private void initViews() {
            // Every view is looked up in the layout set by onCreate, so this must run after
            // setContentView.
            final LinearLayout resultsPanel = findViewById(R.id.results);
            Button btnCalculate = findViewById(R.id.calc);
            Button btnReset = findViewById(R.id.reset);
            
            final Button btnTable = findViewById(R.id.interestTable);
            final Button btnEmail = findViewById(R.id.email);
            
            
            principleInput = findViewById(R.id.principleInput);
            monthlyDepositInput = findViewById(R.id.monthlyDepositInput);
            periodInput = findViewById(R.id.periodInput);
            interestRateInput = findViewById(R.id.interestRateInput);
            inflationRateInput = findViewById(R.id.inflationRateInput);
            
            depositIncreaseInput = findViewById(R.id.depositIncreaseInput);
            TextView depositIncreaseHeader = findViewById(R.id.depositIncrease);
            // The underlined headers act as links whose listeners receive this activity.
            depositIncreaseHeader
                    .setPaintFlags(depositIncreaseHeader
                    .getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            depositIncreaseHeader.setOnClickListener(new DepositIncreaseClickListener(this));
            
            depositPeriodInput = findViewById(R.id.depositPeriodInput);
            TextView depositPeriodHeader = findViewById(R.id.depositPeriod);
            depositPeriodHeader
                    .setPaintFlags(depositPeriodHeader
                    .getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            depositPeriodHeader.setOnClickListener(new DepositPeriodClickListener(this));
            
            
            // increaseSpinner must hold increaseModes in this order, because position 1 is read as
            // percent mode.
            ArrayAdapter<String> increaseAdapter = new ArrayAdapter<String>(this,
                            R.layout.simple_spinner_item, increaseModes);
            increaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            increaseSpinner = findViewById(R.id.increaseSpinner);
            increaseSpinner.setAdapter(increaseAdapter);
            
            // Only the money fields get the shared CommonUtils input watcher.
            principleInput.addTextChangedListener(CommonUtils.inputWatcher);
            monthlyDepositInput.addTextChangedListener(CommonUtils.inputWatcher);
            depositIncreaseInput.addTextChangedListener(CommonUtils.inputWatcher);
            
            final TextView interestAmount = findViewById(R.id.interestAmountResult);
            final TextView totalAmount = findViewById(R.id.totalResult);
            final TextView totalInterest = findViewById(R.id.apyResult);
            final TextView totalPrinciple = findViewById(R.id.totalPrincipalResult);
            final TextView totalInflationReturn = findViewById(R.id.valueAfterInflation);
            final LinearLayout inflationReturnRowView = findViewById(R.id.inflationReturnLayout);
            
            
            ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this,
                            R.layout.simple_spinner_item, paymentFrequencies);
            paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentSpinner = findViewById(R.id.paymentSpinner);
            paymentSpinner.setAdapter(paymentAdapter);
            paymentSpinner.setSelection(4);
            
            final TextView periodHeader = findViewById(R.id.depositPeriodUnit);
            final TextView holdingHeader = findViewById(R.id.holdingPeriodUnit);
                    
            // one adapter is shared by the period, deposit and rate spinners
            ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this,
                            R.layout.simple_spinner_item, depositFrequencies);
            periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            periodSpinner = findViewById(R.id.periodSpinner);
            periodSpinner.setAdapter(periodAdapter);
            // Index 2 is "Biweekly". The spinner is then hidden, and the schedule code here does
            // not read it.
            periodSpinner.setSelection(2);
                
                
            periodSpinner.setVisibility(View.GONE);
            
            depositSpinner = findViewById(R.id.depositSpinner);
            depositSpinner.setAdapter(periodAdapter);
            depositSpinner.setSelection(4);
            // Defaults to "Monthly"; its listener receives the deposit and holding period unit
            // labels.
            depositSpinner.setOnItemSelectedListener(new DepositSpinnerListener(this, periodHeader, holdingHeader));
            
            rateSpinner = findViewById(R.id.rateSpinner);
            rateSpinner.setAdapter(periodAdapter);
            // Index 7 is "Annually", the one rate label buildSchedule does not multiply.
            rateSpinner.setSelection(7);
            
            // The calculate listener receives every result view plus the inflation row layout.
            btnCalculate.setOnClickListener(new AdvancedCalculateClickListener(this, resultsPanel, interestAmount, totalAmount, totalInterest, totalPrinciple, totalInflationReturn, inflationReturnRowView));
            btnReset.setOnClickListener(new AdvancedResetClickListener(this));
            btnTable.setOnClickListener(new AdvancedTableClickListener(this));
            btnEmail.setOnClickListener(new AdvancedEmailClickListener(this));
            
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                // CommonUtils.init runs before the layout is set, and initScreen runs after the
                // views are wired.
                CommonUtils.init(this);
        setTitle("Compound Interest Calculator");

        
                setContentView(R.layout.interest_advanced_calculator);
		
                
                // Keeps the soft keyboard hidden when the screen opens.
                getWindow().setSoftInputMode(
                     WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                
		initViews();
                
                
                CommonUtils.initScreen(context, false);

                
		// Ads load once the screen is fully built.
		AdManager.load(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// action bar home button goes back to InterestCalculator, which opened this screen
			this.onBackPressed();
			return true;
		}
		// Other items fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
