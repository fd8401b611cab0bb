package core;

/** The parameters of one channel pay (kept by the payment channel while it pays). */
public class PayParams {
}
